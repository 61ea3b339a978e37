/*
 * Cost record for one service, with every field nullable and mapped from snake_case JSON by Gson;
 * two helpers turn totalCost into display text and createdAt into a Date.
 */
package br.com.evrovia.company.pojo

import br.com.evrovia.company.helper.CurrencyHelper
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.util.ISO8601Utils
import java.io.Serializable
import java.text.ParsePosition
import java.util.Date

class ServiceCost(
    @SerializedName("service_id")
    val serviceId: Int?,
    @SerializedName("assistance_id")
    val assistanceId: Int?,
    @SerializedName("assistance_order")
    val assistanceOrder: Int?,
    @SerializedName("solicitation_type")
    val solicitationType: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("observation")
    val observation: String?,
    @SerializedName("vehicle_model")
    val vehicleModel: String?,
    @SerializedName("total_cost")
    val totalCost: Double?,
    @SerializedName("created_at")
    val createdAt: String?
) : Serializable {

    /**
     * Creates a new CurrencyHelper on each call, and totalCost is passed even when it is null.
     */
    fun getTotalCurrency():String{
        return CurrencyHelper().getValue(totalCost)
    }

    /**
     * Parses with Gson's internal ISO8601Utils from index 0, so createdAt must begin with an ISO
     * 8601 timestamp; a malformed value makes parse throw a ParseException.
     */
    fun parseCreatedAt(): Date {
        return ISO8601Utils.parse(createdAt, ParsePosition(0))
    }
}
