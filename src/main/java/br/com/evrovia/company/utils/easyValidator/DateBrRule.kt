/*
 * Validates a date field: empty text fails with the required-field message, and text that
 * EasyValidator.isDateValid rejects fails with the valid-date message.
 */
package br.com.evrovia.company.utils.easyValidator

import android.content.Context
import br.com.evrovia.company.R
import com.wajahatkarim3.easyvalidation.core.rules.BaseRule

class DateBrRule(var context: Context) : BaseRule{

    private lateinit var message : String
    override fun validate(text: String): Boolean = when{
        text.isEmpty() -> {
            message = context.getString(R.string.error_required_field)
            false
        }
        // Reached only for non-empty text, so isDateValid never sees an empty string.
        !EasyValidator.isDateValid(text) -> {
            message = context.getString(R.string.error_required_date_valid)
            false
        }
        else -> true
    }

    override fun getErrorMessage(): String = message
}
