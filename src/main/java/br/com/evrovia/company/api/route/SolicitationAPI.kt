/*
 * Declares Retrofit suspend routes for service solicitations: fetching them by status, id, form or
 * report, paging financial listings, and publishing, accepting, cancelling or closing one. Each
 * returns the full Response, and routes whose reply is not modelled return the raw ResponseBody.
 */
package br.com.evrovia.company.api.route

import br.com.evrovia.company.pojo.Checklist
import br.com.evrovia.company.pojo.CreatedSolicitationOffer
import br.com.evrovia.company.pojo.Financial
import br.com.evrovia.company.pojo.Service
import br.com.evrovia.company.pojo.SolicitationService

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SolicitationAPI {

    /**
     * Every id is nullable, but Retrofit throws before sending when a path value is null.
     */
    @POST("/solicitation-offer/{id}")
    suspend fun acceptSolicitationOfferAsync(@Path("id") id: Int?): Response<CreatedSolicitationOffer>

    @POST("/solicitation-service/cancel/{id}")
    suspend fun onCancelSolicitationAsync(@Path("id") id: Int?, @Body body: Map<String, String>): Response<ResponseBody>

    @POST("/solicitation-service/close/{id}")
    suspend fun onFinishSolicitationAsync(@Path("id") id: Int?, @Body body: Map<String, String>): Response<ResponseBody>

    @GET("/solicitation-service/financial/search")
    suspend fun onGetFinancialAsync(@Query("page") page: Int?): Response<Financial>

    @GET("/solicitation-service/financial/open")
    suspend fun onGetFinancialOpenAsync(@Query("page") page: Int?): Response<Financial>

    /**
     * Status is required, while a null page drops the query parameter.
     */
    @GET("/solicitation-service/")
    suspend fun onGetServiceAsync(@Query("status") status: String, @Query("page") page: Int?): Response<Service>

    @GET("/solicitation-service/{id}/form")
    suspend fun onGetSolicitationChecklistAsync(@Path("id") id: Int?): Response<Checklist>

    @GET("/solicitation-service/{id}/report")
    suspend fun onGetSolicitationReportAsync(@Path("id") id: Int?): Response<Map<String, String>>

    @GET("/solicitation-service/{id}")
    suspend fun onGetSolicitationServiceAsync(@Path("id") id: Int?): Response<SolicitationService>

    @POST("/solicitation-service/{id}/publish")
    suspend fun setActiveSolicitationServiceAsync(@Path("id") id: Int?): Response<CreatedSolicitationOffer>

    @POST("/solicitation-service/{id}/form")
    suspend fun setSolicitationServiceFormOfferAsync(@Path("id") id: Int?, @Body body: Map<String, @JvmSuppressWildcards Any>): Response<Checklist>

}
