/*
 * Validates a card expiry year. It fails on empty text or on text that
 * EasyValidator.isCreditCardYearValid rejects, and keeps the matching localized message for
 * getErrorMessage.
 */
package br.com.evrovia.company.utils.easyValidator

import android.content.Context
import br.com.evrovia.company.R
import com.wajahatkarim3.easyvalidation.core.rules.BaseRule

class CreditCardValidityYearRule(var context: Context) : BaseRule{

    private lateinit var message : String
    override fun validate(text: String): Boolean = when{
        text.isEmpty() -> {
            message = context.getString(R.string.error_required_field)
            false
        }
        !EasyValidator.isCreditCardYearValid(text) -> {
            message = context.getString(R.string.error_card_validity_year)
            false
        }
        else -> true
    }

    /**
     * Throws if no validate call has failed yet, because message is lateinit.
     */
    override fun getErrorMessage(): String = message
}
