/*
 * Declares Retrofit suspend routes for vehicle data: brands by type, colors, one brand's models,
 * and the contractor's vehicle, read or registered; each returns the full Response for status
 * checks.
 */
package br.com.evrovia.company.api.route

import br.com.evrovia.company.pojo.Auto
import br.com.evrovia.company.pojo.CarBrand
import br.com.evrovia.company.pojo.CarColor
import br.com.evrovia.company.pojo.CarModel
import br.com.evrovia.company.pojo.RegisterCarForm

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AutoAPI {
    /**
     * A leading slash resolves the path against the base URL's host, dropping any path the base
     * URL has.
     */
    @GET("/vehicles/brands")
    suspend fun getCarBrandsAsync(@Query("type") type: String): Response<List<CarBrand>>

    @GET("/vehicles/colors/")
    suspend fun getCarColorsAsync(): Response<List<CarColor>>

    @GET("/contractor/vehicles/")
    suspend fun getCarCompanyAsync(): Response<Auto>

    @GET("/vehicles/brands/{brandId}")
    suspend fun getCarModelsAsync(@Path("brandId") brandId: Int): Response<List<CarModel>>

    @POST("/contractor/vehicles/")
    suspend fun registerCarAsync(@Body form: RegisterCarForm): Response<ResponseBody>
}
