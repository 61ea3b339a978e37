package br.com.evrovia.company.helper

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.textfield.TextInputLayout

object KeyboardHelper {

    /**
     * Hides the soft keyboard from the focused view, or from the window when nothing has focus.
     */
    fun hide(activity: Activity) {
        hide(activity.currentFocus ?: activity.window.decorView)
    }

    fun hide(textInputLayout: TextInputLayout) {
        hide(textInputLayout.editText ?: textInputLayout)
    }

    private fun hide(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
