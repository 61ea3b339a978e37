package br.com.evrovia.company.helper.maskEditText

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps editText's text in the shape of mask, where each '#' takes one letter or digit and any
 * other character is put in by the mask, e.g. "###-####" turns "abc1234" into "ABC-1234".
 */
open class MaskTextWatcher(private val editText: EditText?, private val mask: String) : TextWatcher {

    private var isUpdating = false

    override fun afterTextChanged(s: Editable?) {
        if (isUpdating || s == null) return
        val masked = format(s.toString())
        if (masked != s.toString()) {
            isUpdating = true
            editText?.setText(masked)
            editText?.setSelection(masked.length)
            isUpdating = false
        }
    }

    protected open fun format(text: String): String = applyMask(text, mask)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    companion object {
        fun applyMask(text: String, mask: String): String {
            val chars = text.filter { it.isLetterOrDigit() }.uppercase()
            val result = StringBuilder()
            var i = 0
            for (m in mask) {
                if (i >= chars.length) break
                if (m == '#') result.append(chars[i++]) else result.append(m)
            }
            return result.toString()
        }
    }
}
