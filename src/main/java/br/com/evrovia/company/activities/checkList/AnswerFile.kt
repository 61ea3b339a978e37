/*
 * Immutable record pairing a local file path with an optional session URI.
 */
package br.com.evrovia.company.activities.checkList

data class  AnswerFile(
    val localPath : String,
    val sessionUri : String? = null
)
