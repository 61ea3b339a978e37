/*
 * Callback through which the options sheet reports the chosen option code.
 */
package br.com.evrovia.company.activities.main.home

interface OptionCallback {
    fun onSelectOption(option: Int)
}
