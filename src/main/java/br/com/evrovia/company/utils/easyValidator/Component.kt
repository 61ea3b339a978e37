/*
 * Pairs a kind label, which defaults to NONE, with a list of TextInputLayout fields.
 */
package br.com.evrovia.company.utils.easyValidator

import com.google.android.material.textfield.TextInputLayout

class Component {
    var kind: String = "NONE"
    var textInputLayout: List<TextInputLayout> = arrayListOf()
}
