/*
 * Holds one assistance solicitation read from the Firebase Realtime Database: requester and
 * insured, origin and destination with coordinates, vehicle, status and service type. Every
 * property is a nullable var with a default, so a no-argument constructor exists for Firebase to
 * build the object and fill it. Serializable allows Java serialization of the whole record.
 */
package br.com.evrovia.company.pojo.firebase

import com.google.firebase.database.IgnoreExtraProperties
import java.io.Serializable

/**
 * Firebase skips database keys that match no property here, and the snake_case names must equal
 * the stored keys for values to be filled.
 */
@IgnoreExtraProperties
data class DataSolicitation(
        var id: Int? = null,
        var assistance_accepted_at: Long? = null,
        var assistance_id: Int? = null,
        var assistance_order: Int? = null,
        var created_at: Long? = null,
        var description: String? = null,
        var expiration_time: Int? = null,
        var insurance_name: String? = null,
        var insured_name: String? = null,
        var phone: String? = null,
        var location_origin_address: String? = null,
        var location_origin_lat: Double? = null,
        var location_origin_lng: Double? = null,
        var location_origin_references: String? = null,
        var location_destiny_address: String? = null,
        var location_destiny_lat: Double? = null,
        var location_destiny_lng: Double? = null,
        var location_destiny_references: String? = null,
        var observation: String? = null,
        var requester_name: String? = null,
        var status: String? = null,
        var type: String? = null,
        var vehicle_model_id: Int? = null,
        var vehicle_model_name: String? = null,
        var vehicle_plate: String? = null,
        var vehicle_year: Int? = null,
        var vehicle_color: String? = null


) : Serializable {

    /**
     * Matches the raw type code exactly, case included, so "WINCH" gives "Reboque", while null,
     * "winch" or any unknown code gives "-".
     */
    fun getTypeServiceDescription() = when (type) {
        "MECHANICAL" -> "Mecanico"
        "WINCH" -> "Reboque"
        "LOCKSMITH" -> "Chaveiro"
        else -> "-"
    }
}
