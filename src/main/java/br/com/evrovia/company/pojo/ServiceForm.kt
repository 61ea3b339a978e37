/*
 * Completion flag for one service form, plus its optional signature_slug value.
 */
package br.com.evrovia.company.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ServiceForm(val completed: Boolean, @SerializedName("signature_slug") val signatureSlug: String?): Serializable
