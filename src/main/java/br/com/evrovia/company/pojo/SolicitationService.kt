/*
 * Links a Solicitation to an offer and carries distances to origin and destiny as strings,
 * timestamps and the ServiceForm list from service_forms; every field may be null.
 */
package br.com.evrovia.company.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SolicitationService(
    val id: Int?,
    val observation: String?,
    @SerializedName("offer_id")
    val offerId: Int?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("updated_at")
    val updatedAt: String?,
    @SerializedName("distance_from_origin")
    val originDistance: String?,
    @SerializedName("distance_from_destiny")
    val destinyDistance: String?,
    @SerializedName("service_forms")
    val listServiceForm: MutableList<ServiceForm>?,
    val solicitation: Solicitation?

) : Serializable
