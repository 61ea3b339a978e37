package br.com.evrovia.company.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The contractor's registered vehicle; the years come as text.
 */
class Auto(
    val id: Int?,
    val plate: String?,
    @SerializedName("year_model") val yearModel: String?,
    @SerializedName("year_manufacture") val yearManufacture: String?,
    @SerializedName("vehicle_model") val model: CarModel?,
    val color: CarColor?
) : Serializable
