package br.com.evrovia.company.api.retrofitConfig

/**
 * The backend's error body, {"error": "..."}; ErrorParser adds the HTTP status code.
 */
class ResponseError {
    var error: String? = null
    var code: Int? = null
}
