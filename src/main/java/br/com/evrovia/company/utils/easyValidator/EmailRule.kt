/*
 * Validates an e-mail field, which must be non-empty text that EasyValidator.isEmailValid accepts.
 * Each failure records its own localized message, which getErrorMessage returns later.
 */
package br.com.evrovia.company.utils.easyValidator

import android.content.Context
import br.com.evrovia.company.R
import com.wajahatkarim3.easyvalidation.core.rules.BaseRule

class EmailRule(var context: Context) : BaseRule {

    /**
     * Holds the message of the last failure. After a passing check it still holds the earlier
     * message, or is still unset.
     */
    private lateinit var message: String
    override fun validate(text: String): Boolean{
        return when {
            text.isEmpty() -> {
                message = context.getString(R.string.error_required_field)
                false
            }
            !EasyValidator.isEmailValid(text) -> {
                message = context.getString(R.string.error_valid_email)
                false
            }
            else -> true
        }
    }

    override fun getErrorMessage(): String = message
}
