/*
 * Declares Retrofit routes for the contractor's financial records: one balance by id, or a paged
 * summary list.
 */
package br.com.evrovia.company.api.route

import br.com.evrovia.company.pojo.Balance
import br.com.evrovia.company.pojo.BalanceSummaries

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FinancialAPI {
    @GET("/contractor/financial/{id}")
    suspend fun getBalance(@Path("id") id: Int?): Response<Balance>

    /**
     * A null page omits the query parameter.
     */
    @GET("/contractor/financial/")
    suspend fun getFinancialList(@Query("page") page: Int?): Response<BalanceSummaries>
}
