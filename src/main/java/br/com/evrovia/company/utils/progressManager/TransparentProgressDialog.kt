/*
 * A dialog with the TransparentProgressDialog style that shows only an indeterminate spinner,
 * placed horizontally centred. The user cannot cancel it, so only a dismiss() call from code, as
 * in ProgressManager.hide(), closes it.
 */
package br.com.evrovia.company.utils.progressManager

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import br.com.evrovia.company.R

class TransparentProgressDialog(context: Context) : Dialog(context, R.style.TransparentProgressDialog) {

    private val progressBar: ProgressBar

    init{
        val lp = window?.attributes

        lp?.gravity = Gravity.CENTER_HORIZONTAL

        window?.attributes = lp

        setTitle(null)

        // Back presses and outside touches do not close the dialog.
        setCancelable(false)

        setOnCancelListener(null)

        val layout = LinearLayout(context)

        layout.orientation = LinearLayout.VERTICAL

        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        // These margins are raw pixels, not dp.
        layoutParams.setMargins(16, 16, 16, 16)

        progressBar = ProgressBar(context)

        layout.addView(progressBar, layoutParams)

        addContentView(layout, layoutParams)
    }

    override fun show() {
        super.show()

        // Indeterminate mode is set again on every show.
        progressBar.isIndeterminate = true
    }
}
