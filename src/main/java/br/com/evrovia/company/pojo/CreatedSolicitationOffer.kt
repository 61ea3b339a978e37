package br.com.evrovia.company.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The service that accepting an offer, or publishing a service, leaves behind.
 */
class CreatedSolicitationOffer(
    val id: Int?,
    @SerializedName("offer_id") val offerId: Int?,
    val status: String?
) : Serializable
