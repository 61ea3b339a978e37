/*
 * Parses a failed Retrofit response's error body into a ResponseError with the client's own
 * converters, stamping it with the HTTP status code.
 */
package br.com.evrovia.company.api.retrofitConfig

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

object ErrorParser {

    fun parse(client: Retrofit, response: Response<*>?): ResponseError? {
        val converter: Converter<ResponseBody, ResponseError?> =  client.responseBodyConverter(ResponseError::class.java, arrayOfNulls<Annotation>(0))
        var error: ResponseError? = null

        if (response == null) return null

        val responseBody: ResponseBody? = response.errorBody()

        if (responseBody == null) return null
        else error = ResponseError()

        try {
            error = converter.convert(responseBody)
            error?.code = response.code()
            return error
        } catch (e: IOException) {
            // For an unparseable 500 body, this returns a blank ResponseError with code 500.
            error?.code = response.code()
            return error
        }

    }
}
