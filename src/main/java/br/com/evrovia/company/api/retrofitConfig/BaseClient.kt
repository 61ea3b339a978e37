/*
 * Caches one Retrofit instance, built lazily by getApi with 30-second connect and read timeouts
 * and Gson conversion, and each get...Service call creates a new proxy from it. Changing baseUrl
 * drops the cache, so the next getApi call rebuilds against the new address. The interceptor reads
 * token at request time, so setting the token needs no rebuild.
 */
package br.com.evrovia.company.api.retrofitConfig

import br.com.evrovia.company.BuildConfig
import br.com.evrovia.company.api.route.AutoAPI
import br.com.evrovia.company.api.route.FinancialAPI
import br.com.evrovia.company.api.route.SolicitationAPI
import br.com.evrovia.company.api.route.UserAPI
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit client for the backend. Every request carries the session token as a
 * bearer Authorization header; baseUrl is a setting that defaults to BuildConfig.BASE_URL.
 */
object BaseClient {

    var token: String? = null

    var baseUrl: String = BuildConfig.BASE_URL
        set(value) {
            field = value
            // Without this reset, requests would keep going to the old base URL.
            retrofit = null
        }

    private var retrofit: Retrofit? = null

    fun getApi(): Retrofit {
        return retrofit ?: Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(
                OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor { chain ->
                        val request = chain.request().newBuilder()
                        // When token is null, the request goes out with no Authorization header.
                        token?.let { request.header("Authorization", "Bearer $it") }
                        chain.proceed(request.build())
                    }
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .also { retrofit = it }
    }

    fun getUserAPIService(): UserAPI = getApi().create(UserAPI::class.java)

    fun getAutoAPIService(): AutoAPI = getApi().create(AutoAPI::class.java)

    fun getSolicitationAPIService(): SolicitationAPI = getApi().create(SolicitationAPI::class.java)

    fun getFinancialAPIService(): FinancialAPI = getApi().create(FinancialAPI::class.java)
}
