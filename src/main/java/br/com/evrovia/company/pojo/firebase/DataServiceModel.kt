/*
 * Holds one service record mapped from a Firebase Realtime Database node; every property has a
 * default, so Kotlin generates the no-argument constructor Firebase needs to deserialize it.
 */
package br.com.evrovia.company.pojo.firebase

import com.google.firebase.database.IgnoreExtraProperties

/**
 * Node keys without a matching property are skipped rather than logged; property names stay
 * snake_case because they must match the database keys.
 */
@IgnoreExtraProperties
data class DataServiceModel(
    var assistance_id: Int = 0,
    var assistance_order: Int = 0,
    var created_at: Int = 0,
    var description: String = "",
    var expiration_time: Int = 0,
    var id: Int = 0,
    var insurance_name: String = "",
    var insured_name: String = "",
    var location_origin_address: String = "",
    var location_origin_lat: Double = 0.0,
    var location_origin_lng: Double = 0.0,
    var requester_name: String = "",
    var status: String = "",
    var type: String = "",
    var updated_at: Int = 0,
    var vehicle_color: String = "",
    var vehicle_model_id: Int = 0,
    var vehicle_plate: String = "",
    var vehicle_year: Int = 0
)
