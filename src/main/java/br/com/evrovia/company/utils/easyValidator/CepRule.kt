/*
 * Validates a CEP field: empty text fails with the required-field message, and text not exactly
 * EasyValidator.cepLength characters long fails with the invalid-CEP message.
 */
package br.com.evrovia.company.utils.easyValidator

import android.content.Context
import br.com.evrovia.company.R
import com.wajahatkarim3.easyvalidation.core.rules.BaseRule

class CepRule(var context: Context) : BaseRule{

    private lateinit var message: String
    override fun validate(text: String): Boolean{
        return when {
            text.isEmpty() -> {
                message = context.getString(R.string.error_required_field)
                false
            }
            text.length != EasyValidator.cepLength -> {
                message = context.getString(R.string.error_invalid_cep)
                false
            }
            else -> true
        }
    }

    /**
     * Returns the message from the latest failing validate call; a passing call leaves it
     * unchanged.
     */
    override fun getErrorMessage(): String = message
}
