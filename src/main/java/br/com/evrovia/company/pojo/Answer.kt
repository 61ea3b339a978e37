package br.com.evrovia.company.pojo

import java.io.Serializable

/**
 * One answer of a question; for IMAGES questions, answer holds one photo's path.
 */
class Answer(var answer: String?, var id: Int?) : Serializable
