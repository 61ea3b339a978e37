/*
 * Validates a card expiry month: empty text gets the required-field message, and any text that
 * EasyValidator.isCreditCardMonthValid rejects gets the validity-month message.
 */
package br.com.evrovia.company.utils.easyValidator

import android.content.Context
import br.com.evrovia.company.R
import com.wajahatkarim3.easyvalidation.core.rules.BaseRule

class CreditCardValidityMonthRule(var context: Context): BaseRule{

    private lateinit var message: String
    /**
     * Emptiness is tested first, so the required-field message wins over the month check.
     */
    override fun validate(text: String): Boolean = when{
        text.isEmpty() -> {
            message = context.getString(R.string.error_required_field)
            false
        }
        !EasyValidator.isCreditCardMonthValid(text) -> {
            message = context.getString(R.string.error_card_validity_month)
            false
        }
        else -> true
    }

    override fun getErrorMessage(): String = message

}
