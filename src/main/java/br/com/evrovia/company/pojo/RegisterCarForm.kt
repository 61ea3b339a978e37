package br.com.evrovia.company.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field may be null; yearManufacture is read from JSON key year_manufacture.
 */
class RegisterCarForm(val plate: String?, @SerializedName("vehicle_model_id") val modelId: Int?,
                      @SerializedName("color_id") val colorId: Int?, @SerializedName("year_model") val yearModel: Int?,
                      @SerializedName("year_manufacture") val yearManufacture: Int?, val type: String?):Serializable
