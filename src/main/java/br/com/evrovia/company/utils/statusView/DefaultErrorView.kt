package br.com.evrovia.company.utils.statusView

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The error block StatusView shows when no custom error layout is set: an image, a message and a
 * button, stacked and centred.
 */
class DefaultErrorView(context: Context) {
    private val containerError: LinearLayout = LinearLayout(context)
    val imgError: ImageView = ImageView(context)
    val textViewError: TextView = TextView(context)
    private val buttonError: Button = Button(context)

    val view: View
        get() = containerError

    init {
        containerError.orientation = LinearLayout.VERTICAL
        containerError.gravity = Gravity.CENTER
        containerError.setPadding(16, 16, 16, 16)
        textViewError.gravity = Gravity.CENTER
        containerError.addView(imgError)
        containerError.addView(textViewError)
        containerError.addView(buttonError)
    }

    /**
     * Returns the button with the given margins, in pixels.
     */
    fun getButtonError(left: Int, top: Int, right: Int, bottom: Int): Button {
        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(left, top, right, bottom)
        buttonError.layoutParams = params
        return buttonError
    }
}
