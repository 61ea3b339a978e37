/*
 * Validates a cellphone field for the easyvalidation library. Empty text and text whose length
 * differs from EasyValidator.cellphoneNumberLength both fail, and each stores its own localized
 * message for getErrorMessage to return.
 */
package br.com.evrovia.company.utils.easyValidator

import android.content.Context
import br.com.evrovia.company.R
import com.wajahatkarim3.easyvalidation.core.rules.BaseRule

class CellphoneNumberRule(var context: Context) : BaseRule{

    /**
     * Set only when validation fails, so reading it before any failing validate call throws.
     */
    private lateinit var message: String
    override fun validate(text: String): Boolean {
        return when {
            text.isEmpty() -> {
                message = context.getString(R.string.error_required_field)
                false
            }
            text.length != EasyValidator.cellphoneNumberLength -> {
                message = context.getString(R.string.error_invalid_phone_number)
                false
            }
            else -> {
                true
            }
        }
    }

    override fun getErrorMessage(): String  = message
}
