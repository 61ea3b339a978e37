/*
 * Solicitation summary nested in FinancialService, with Gson mappings for snake_case JSON keys;
 * only id and type are non-null, every other field is optional.
 */
package br.com.evrovia.company.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FinancialSolicitation(val id: Int, @SerializedName("assistance_id") val assistanceId: Int?,
                            @SerializedName("assistance_order") val assistanceOrder: Int?,
                            @SerializedName("location_origin_address")val locationOriginAddress: String?,
                            @SerializedName("vehicle_model") val vehicleModel: String?,
                            val type: String): Serializable {
    /**
     * Exact, case-sensitive match against the type constants in Service.kt: "WINCH" gives
     * "Reboque", while "winch" or any unlisted type gives "-".
     */
    fun getTypeServiceDescription(): String {
        return when (type) {
            MECHANICAL -> "Mecanico"
            WINCH -> "Reboque"
            LOCKSMITH -> "Chaveiro"
            else -> "-"
        }
    }
}
