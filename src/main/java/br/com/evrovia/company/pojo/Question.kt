/*
 * Form question holding its answer_type JSON value, a nullable chosen answer and a mutable list of
 * Answer entries.
 */
package br.com.evrovia.company.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Question(
        var id: Int,
        var question: String,
        @SerializedName("answer_type") var answerType: String,
        var answer: String?,
        var answers: MutableList<Answer>
) : Serializable
