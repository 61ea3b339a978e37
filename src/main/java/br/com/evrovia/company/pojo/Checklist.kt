package br.com.evrovia.company.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A service's checklist form: one SubForm a step; signatureSlug is set once it is complete.
 */
class Checklist(
    val id: Int?,
    val completed: Boolean,
    @SerializedName("signature_slug") val signatureSlug: String?,
    @SerializedName("sub_forms") val subForms: MutableList<SubForm>
) : Serializable
