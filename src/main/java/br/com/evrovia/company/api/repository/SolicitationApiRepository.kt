/*
 * Wraps each SolicitationAPI call in a suspend method that returns the Retrofit Response
 * unchanged, or null when the call throws any Exception. A null result therefore means the request
 * failed before any response existed, while an HTTP error still comes back as a non-null Response
 * the caller must check. The finish and cancel methods first build a string map body from their
 * optional inputs and send only the fields that are present.
 */
package br.com.evrovia.company.api.repository

import br.com.evrovia.company.api.route.SolicitationAPI
import br.com.evrovia.company.pojo.Checklist
import br.com.evrovia.company.pojo.CreatedSolicitationOffer
import br.com.evrovia.company.pojo.Financial
import br.com.evrovia.company.pojo.Service
import br.com.evrovia.company.pojo.SolicitationService
import okhttp3.ResponseBody
import retrofit2.Response

class SolicitationApiRepository(
    val api: SolicitationAPI
) {


    suspend fun setActiveSolicitationServiceAsync(id: Int?): Response<CreatedSolicitationOffer>? {
        return try {
            api.setActiveSolicitationServiceAsync(id)
        } catch (e: Exception) {
            null
        }
    }

    suspend fun acceptSolicitationOfferAsync(id: Int?): Response<CreatedSolicitationOffer>? {
        return try {
            api.acceptSolicitationOfferAsync(id)
        } catch (e: Exception) {
            null
        }
    }

    suspend fun onFinishSolicitationAsync(
        id: Int?,
        observation: String,
        mechanicName: String?,
        mechanicPhone: String?,
        mechanicDoc: String?
    ): Response<ResponseBody>? {
        // Fields are added only when present, so for observation "" and mechanicName "X" with the
        // others null the body is {"mechanic_name": "X"}.
        return try {
            val body = HashMap<String, String>()
            if (observation.isNotEmpty())
                body["observation"] = observation
            // Only null is filtered for the mechanic fields, so an empty name, phone or doc string
            // is still sent.
            if (mechanicName != null)
                body["mechanic_name"] = mechanicName
            if (mechanicPhone != null)
                body["mechanic_phone"] = mechanicPhone
            if (mechanicDoc != null)
                // The mechanicDoc value is sent under the key mechanic_signature, not a doc key.
                body["mechanic_signature"] = mechanicDoc
            api.onFinishSolicitationAsync(id, body)
        } catch (e: Exception) {
            null
        }
    }

    suspend fun onCancelSolicitationAsync(id: Int?, observation: String): Response<ResponseBody>? {
        return try {
            // If observation is empty, the cancel request is sent with an empty map body.
            val body = HashMap<String, String>()
            if (observation.isNotEmpty())
                body["observation"] = observation
            api.onCancelSolicitationAsync(id, body)
        } catch (e: Exception) {
            null
        }
    }

    suspend fun onGetServiceAsync(page: Int?, status: String): Response<Service>? {
        return try {
            // The API method takes status first and page second, the reverse of this method's
            // parameters.
            api.onGetServiceAsync(status, page)
        } catch (e: Exception) {
            null
        }
    }
    suspend fun onGetSolicitationServiceAsync(id: Int): Response<SolicitationService>? {
        return try {
            api.onGetSolicitationServiceAsync(id)
        } catch (e: Exception) {
            null
        }
    }
    suspend fun onGetSolicitationChecklistAsync(id: Int): Response<Checklist>? {
        return try {
            api.onGetSolicitationChecklistAsync(id)
        } catch (e: Exception) {
            null
        }
    }
    /**
     * The form map is forwarded unchanged, and the response is parsed as a Checklist.
     */
    suspend fun setSolicitationServiceFormOfferAsync(id: Int, form:Map<String, Any> ): Response<Checklist>? {
        return try {
            api.setSolicitationServiceFormOfferAsync(id,form)
        } catch (e: Exception) {
            null
        }
    }
    suspend fun onGetSolicitationReportAsync(id: Int): Response<Map<String,String>>? {
        return try {
            api.onGetSolicitationReportAsync(id)
        } catch (e: Exception) {
            null
        }
    }
    /**
     * A null page is passed through to the API unchanged, as in onGetFinancialAsync below.
     */
    suspend fun onGetFinancialOpenAsync(page: Int?): Response<Financial>? {
        return try {
            api.onGetFinancialOpenAsync(page)
        } catch (e: Exception) {
            null
        }
    }
    suspend fun onGetFinancialAsync(page: Int?): Response<Financial>? {
        return try {
            api.onGetFinancialAsync(page)
        } catch (e: Exception) {
            null
        }
    }

}
