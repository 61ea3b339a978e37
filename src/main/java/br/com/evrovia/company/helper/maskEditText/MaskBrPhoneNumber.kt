package br.com.evrovia.company.helper.maskEditText

import android.widget.EditText

/**
 * Formats a Brazilian phone number as it is typed: "(11) 98765-4321" for a mobile number (11
 * digits), "(11) 3456-7890" for a landline (10 digits).
 */
class MaskBrPhoneNumber(editText: EditText?) : MaskTextWatcher(editText, MASK_MOBILE) {

    override fun format(text: String): String = convertPhoneNumber(text)

    companion object {
        private const val MASK_MOBILE = "(##) #####-####"
        private const val MASK_LANDLINE = "(##) ####-####"

        fun convertPhoneNumber(phone: String): String {
            val digits = phone.filter { it.isDigit() }.take(11)
            return applyMask(digits, if (digits.length > 10) MASK_MOBILE else MASK_LANDLINE)
        }
    }
}
