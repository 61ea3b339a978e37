/*
 * Declares Retrofit suspend routes for the contractor account: token and app-version checks,
 * profile read and update, and device registration.
 */
package br.com.evrovia.company.api.route

import br.com.evrovia.company.pojo.AppVersion
import br.com.evrovia.company.pojo.DeviceToken
import br.com.evrovia.company.pojo.User

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface UserAPI {
    @GET("/auth/verify-token")
    suspend fun verifyTokenAsync(): Response<User>

    @GET("/contractors/mobile_metadata/")
    suspend fun verifyAppVersionAsync(): Response<AppVersion>

    @GET("/contractor/")
    suspend fun getUserProfileAsync(): Response<User>

    @PUT("/contractor/")
    suspend fun setUserProfileAsync(@Body user: User?): Response<User>

    /**
     * With a Unit return the reply body is discarded, and an error status arrives as an exception,
     * not a Response.
     */
    @PUT("/contractor/devices/")
    suspend fun sendDeviceIdAsync(@Body deviceToken: DeviceToken?): Unit
}
