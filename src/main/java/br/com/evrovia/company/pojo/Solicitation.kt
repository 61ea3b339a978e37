/*
 * Full assistance request read from JSON: requester, insurance, vehicle, and origin and
 * destination addresses with coordinates, mapped from snake_case keys by Gson. Only id, type and
 * status are non-null; every other field may be absent, including the timestamps, which are kept
 * as raw strings. getTypeServiceDescription turns type into a display label.
 */
package br.com.evrovia.company.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Origin and destiny each carry an address, free-text references and their own nullable lat/lng
 * pair, so either point can have an address but no coordinates.
 */
class Solicitation(
    val id: Int,
    @SerializedName("expiration_time")
    val expirationTime: Int?,
    @SerializedName("insurance_name")
    val insuranceName: String?,
    @SerializedName("insured_name")
    val insuredName: String?,
    @SerializedName("requester_name")
    val requesterName: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("assistance_id")
    val assistanceId: Int?,
    @SerializedName("assistance_order")
    val assistanceOrder: Int?,
    @SerializedName("assistance_accepted_at")
    val assistanceAcceptedAt: String?,
    val observation: String?,
    val description: String?,
    @SerializedName("location_origin_address")
    val locationOriginAddress: String?,
    @SerializedName("location_origin_references")
    val locationOriginReferences: String?,
    @SerializedName("location_destiny_address")
    val locationDestinyAddress: String?,
    @SerializedName("location_destiny_references")
    val locationDestinyReferences: String?,
    @SerializedName("location_origin_lat")
    val locationOriginLat: Double?,
    @SerializedName("location_origin_lng")
    val locationOriginLng: Double?,
    @SerializedName("location_destiny_lat")
    val locationDestinyLat: Double?,
    @SerializedName("location_destiny_lng")
    val locationDestinyLng: Double?,
    @SerializedName("vehicle_model_id")
    val vehicleModelId: Int?,
    @SerializedName("vehicle_year")
    val vehicleYear: Int?,
    @SerializedName("vehicle_plate")
    val vehiclePlate: String?,
    @SerializedName("vehicle_color")
    val vehicleColor: String?,
    @SerializedName("vehicle_model")
    val vehicleModel: String?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("updated_at")
    val updatedAt: String?,
    val type: String,
    val status: String

) : Serializable {

    // Same mapping as in FinancialSolicitation: an exact match on MECHANICAL, WINCH or LOCKSMITH,
    // and anything else yields "-".
    fun getTypeServiceDescription(): String {
        return when (type) {
            MECHANICAL -> "Mecanico"
            WINCH -> "Reboque"
            LOCKSMITH -> "Chaveiro"
            else -> "-"
        }
    }

}
