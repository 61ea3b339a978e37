/*
 * One service in a financial listing, mapped from snake_case JSON keys by Gson, which nests a
 * non-null FinancialSolicitation and exposes contractorCost as text.
 */
package br.com.evrovia.company.pojo

import br.com.evrovia.company.helper.CurrencyHelper
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FinancialService(val id: Int?, @SerializedName("created_at") val createdAt: String?,
                       @SerializedName("contractor_cost") val contractorCost: Double?,
                       val solicitation: FinancialSolicitation) : Serializable{

    /**
     * Recomputed on every read with a new CurrencyHelper; a null contractorCost is passed through
     * unchanged.
     */
    val contractorCostCurrency:String
        get() {
            return CurrencyHelper().getValue(contractorCost)
        }
}
