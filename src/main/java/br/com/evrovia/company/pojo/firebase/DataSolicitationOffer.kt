/*
 * Holds one solicitation offer read from Firebase, with its expiry timestamps and contractor
 * coordinates.
 */
package br.com.evrovia.company.pojo.firebase

import com.google.firebase.database.IgnoreExtraProperties

/**
 * Unknown keys are skipped, and every parameter's default allows Firebase's no-argument
 * construction.
 */
@IgnoreExtraProperties
data class DataSolicitationOffer(
        var id: Int? = null,
        var distance: String? = null,
        var expire_at: Long = 0,
        var offer_expire_in: Long = 0,
        var offer_sent_at: Long = 0,
        var contractor_lat: Double = 0.0,
        var contractor_lng: Double = 0.0,
        var solicitation: DataSolicitation? = null
)
