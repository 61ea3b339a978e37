/*
 * Validates a password in order: it must be non-empty, then at least
 * EasyValidator.minLengthPassword characters long, then accepted by EasyValidator.isAlphaNumeric.
 * The first check that fails sets the message and returns false.
 */
package br.com.evrovia.company.utils.easyValidator

import android.content.Context
import br.com.evrovia.company.R
import com.wajahatkarim3.easyvalidation.core.rules.BaseRule

class PasswordRule(var context: Context) : BaseRule{

    private lateinit var message : String
    override fun validate(text: String): Boolean = when {
        text.isEmpty() -> {
            message = context.getString(R.string.error_required_field)
            false
        }
        // Length is checked before content, so a short password gets the minimum-length message
        // even when it also lacks letters or digits.
        text.length < EasyValidator.minLengthPassword -> {
            message = context.getString(R.string.error_valid_password_min_six_char)
            false
        }
        !EasyValidator.isAlphaNumeric(text) -> {
            message = context.getString(R.string.error_valid_password_number_and_letters)
            false
        }
        else -> true

    }

    override fun getErrorMessage(): String = message
}
