// Stand-in for EasyValidation: checks one text against rules in order; the first failing rule's
// message goes to the error callbacks, and when all pass the success callbacks run.
package com.wajahatkarim3.easyvalidation.core

import com.wajahatkarim3.easyvalidation.core.rules.BaseRule

class Validator(private val text: String) {

    private val rules = mutableListOf<BaseRule>()
    private val errorCallbacks = mutableListOf<(String) -> Unit>()
    private val successCallbacks = mutableListOf<() -> Unit>()

    fun addRule(rule: BaseRule): Validator = apply { rules.add(rule) }

    fun addErrorCallback(callback: (String) -> Unit): Validator = apply { errorCallbacks.add(callback) }

    fun addSuccessCallback(callback: () -> Unit): Validator = apply { successCallbacks.add(callback) }

    fun check(): Boolean {
        val failed = rules.firstOrNull { !it.validate(text) }
        if (failed != null) {
            val message = failed.getErrorMessage()
            errorCallbacks.forEach { it(message) }
            return false
        }
        successCallbacks.forEach { it() }
        return true
    }
}
