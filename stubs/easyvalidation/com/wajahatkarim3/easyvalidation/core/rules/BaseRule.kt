// Stand-in for EasyValidation (com.wajahatkarim3.easyvalidation, which no registry serves here):
// a rule that a text passes or fails with a message.
package com.wajahatkarim3.easyvalidation.core.rules

interface BaseRule {
    fun validate(text: String): Boolean
    fun getErrorMessage(): String
}
