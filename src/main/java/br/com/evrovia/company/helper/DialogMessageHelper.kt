package br.com.evrovia.company.helper

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import br.com.evrovia.company.R
import br.com.evrovia.company.api.retrofitConfig.ResponseError

/**
 * Builds the app's dialogs and error toasts for one context.
 */
class DialogMessageHelper private constructor(private val context: Context) {

    interface OnClickPositionListener {
        fun onClickPosition(position: Int, name: String)
    }

    private var listener: OnClickPositionListener? = null

    fun setListener(listener: OnClickPositionListener): DialogMessageHelper {
        this.listener = listener
        return this
    }

    /**
     * The server's message, or the connection error when there is none.
     */
    fun showToastError(error: ResponseError?): Toast =
        Toast.makeText(context, error?.error ?: context.getString(R.string.error_connection_server), Toast.LENGTH_SHORT)

    /**
     * A titled dialog builder; the caller adds the items and shows it.
     */
    fun setDialogItems(title: String): AlertDialog.Builder =
        AlertDialog.Builder(context, R.style.AlertDialogTheme).setTitle(title)

    /**
     * Shows names as a list; a tap tells the listener the position and name chosen.
     */
    fun setDialogGenericNameItems(names: List<String>) {
        AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setItems(names.toTypedArray()) { _, position -> listener?.onClickPosition(position, names[position]) }
            .show()
    }

    /**
     * Shows customLayout (the QR code) with an OK button that runs onClickListener.
     */
    fun setQRCodeCustomDialog(activity: Activity, customLayout: View, onClickListener: (DialogInterface, Int) -> Unit) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity, R.style.AlertDialogTheme)
            .setView(customLayout)
            .setPositiveButton(R.string.alert_ok, onClickListener)
            .show()
    }

    companion object {
        fun with(context: Context) = DialogMessageHelper(context)
    }
}
