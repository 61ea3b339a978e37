/*
 * Validates a CPF field in three ordered steps and stops at the first failure: emptiness, then
 * length against EasyValidator.cpfLength, then EasyValidator.isValidCPF on what
 * EasyValidator.extractDigits returns.
 */
package br.com.evrovia.company.utils.easyValidator

import android.content.Context
import br.com.evrovia.company.R
import com.wajahatkarim3.easyvalidation.core.rules.BaseRule

class CpfRule(var context: Context) : BaseRule{

    private lateinit var message : String
    override fun validate(text: String): Boolean {
        return when {
            text.isEmpty() -> {
                message = context.getString(R.string.error_required_field)
                false
            }
            text.length != EasyValidator.cpfLength -> {
                message = context.getString(R.string.error_invalid_cpf)
                false
            }
            // Runs only once the length matches. The length and checksum failures share one
            // message, so the user cannot tell which check failed.
            !EasyValidator.isValidCPF(EasyValidator.extractDigits(text)) -> {
                message = context.getString(R.string.error_invalid_cpf)
                false
            }
            else -> true
        }
    }

    override fun getErrorMessage(): String = message
}
