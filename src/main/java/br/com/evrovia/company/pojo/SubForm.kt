/*
 * Titled group of Questions within a form; all fields are mutable.
 */
package br.com.evrovia.company.pojo

import java.io.Serializable

class SubForm(
        var id: Int,
        var title: String,
        var questions: MutableList<Question>
) : Serializable
