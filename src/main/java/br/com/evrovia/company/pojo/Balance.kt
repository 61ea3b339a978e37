package br.com.evrovia.company.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One balance period with the costs of the services it pays.
 */
class Balance(
    val balance: BalanceSummary,
    @SerializedName("service_costs") val serviceCosts: List<ServiceCost>
) : Serializable
