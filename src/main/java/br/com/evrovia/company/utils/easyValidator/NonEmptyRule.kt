package br.com.evrovia.company.utils.easyValidator

import android.content.Context
import br.com.evrovia.company.R
import com.wajahatkarim3.easyvalidation.core.rules.BaseRule

class NonEmptyRule(var context: Context) : BaseRule {

    /**
     * Whitespace counts as text, as in EasyValidator's nonEmpty check.
     */
    override fun validate(text: String): Boolean = text.isNotEmpty()

    override fun getErrorMessage(): String = context.getString(R.string.error_required_field)
}
