/*
 * Runs the company app's solicitation requests through SolicitationApiRepository and reports each
 * outcome on one-shot observable events. Every request method posts true to isLoading, launches a
 * coroutine on the main dispatcher in GlobalScope, awaits one repository call, posts false, and
 * then posts either the response body to that request's result event or the failed Response (or
 * null) to error, or to errorToast for form submission. Finish and cancel results carry no body,
 * so they are reduced to a kind string on kindService. The only shared mutable state is job, which
 * tracks the most recently launched coroutine for onCancelJob.
 */
package br.com.evrovia.company.api.viewModel.solicitation

import androidx.lifecycle.ViewModel
import br.com.evrovia.company.api.repository.SolicitationApiRepository
import br.com.evrovia.company.api.retrofitConfig.SingleLiveEvent
import br.com.evrovia.company.pojo.Checklist
import br.com.evrovia.company.pojo.CreatedSolicitationOffer
import br.com.evrovia.company.pojo.Financial
import br.com.evrovia.company.pojo.Service
import br.com.evrovia.company.pojo.SolicitationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response

class SolicitationViewModel(private var api: SolicitationApiRepository) : ViewModel() {
    companion object {
        /**
         * The SERVICE_CANCEL and SERVICE_FINISH values are what kindService receives after a
         * successful cancel or finish, so observers can tell which action completed.
         */
        const val SERVICE_CANCEL = "SERVICE_CANCEL"
        const val SERVICE_FINISH = "SERVICE_FINISH"
        const val SERVICE_TYPE_MECHANICAL = "MECHANICAL"
        const val SERVICE_TYPE_WINCH = "WINCH"
        const val SERVICE_TYPE_LOCKSMITH = "LOCKSMITH"
    }

    val isLoading = SingleLiveEvent<Boolean>()
    /**
     * Carries the failed Response, or null when there was no response or an exception was thrown,
     * so observers must handle a null value.
     */
    val error = SingleLiveEvent<Response<*>>()
    /**
     * Same contract as error, but only setSolicitationServiceFormOfferAsync posts here, so form
     * failures do not trigger error observers.
     */
    val errorToast = SingleLiveEvent<Response<*>>()
    val currentSolicitation = SingleLiveEvent<CreatedSolicitationOffer>()
    val service = SingleLiveEvent<Service>()
    val solicitationService = SingleLiveEvent<SolicitationService>()
    val checklist = SingleLiveEvent<Checklist>()
    val kindService = SingleLiveEvent<String>()
    val solicitationForm = SingleLiveEvent<Checklist>()
    val solicitationReport = SingleLiveEvent<Map<String, String>>()
    val financialService = SingleLiveEvent<Financial>()
    /**
     * Each request overwrites this, so only the latest coroutine is reachable; earlier ones still
     * running cannot be cancelled through onCancelJob.
     */
    private var job: Job? = null

    fun setActiveSolicitationServiceAsync(id: Int?) {
        isLoading.postValue(true)
        // GlobalScope is not tied to this ViewModel's lifecycle, so the coroutine keeps running
        // after the ViewModel is cleared unless onCancelJob stops it.
        job = GlobalScope.launch(Dispatchers.Main) {
            try {
                val response = api.setActiveSolicitationServiceAsync(id)
                setResponse(response)
            } catch (e: Exception) {
                isLoading.postValue(false)
                error.postValue(null)
            }
        }
    }

    fun acceptSolicitationOfferAsync(id: Int?) {
        isLoading.postValue(true)
        job = GlobalScope.launch(Dispatchers.Main) {
            try {
                val response = api.acceptSolicitationOfferAsync(id)
                setResponse(response)
            } catch (e: Exception) {
                isLoading.postValue(false)
                error.postValue(null)
            }
        }
    }

    /**
     * Shared by the activate and accept calls, which both return a CreatedSolicitationOffer; a
     * null result reaches the else branch and posts null to error.
     */
    private fun setResponse(result: Response<CreatedSolicitationOffer>?) {
        isLoading.postValue(false)
        if (result != null && result.isSuccessful) {
            currentSolicitation.postValue(result.body())
        } else {
            error.postValue(result)
        }
    }

    fun onFinishSolicitationAsync(
        id: Int?,
        observation: String,
        mechanicName: String?,
        mechanicPhone: String?,
        mechanicDoc: String?
    ) {
        isLoading.postValue(true)
        job = GlobalScope.launch(Dispatchers.Main) {
            try {
                val response = api.onFinishSolicitationAsync(
                    id,
                    observation,
                    mechanicName,
                    mechanicPhone,
                    mechanicDoc
                )
                // Passing SERVICE_FINISH lets setSolicitationResponse report which action
                // succeeded.
                setSolicitationResponse(response, SERVICE_FINISH)
            } catch (e: Exception) {
                isLoading.postValue(false)
                error.postValue(null)
            }
        }
    }

    fun onCancelSolicitationAsync(id: Int?, observation: String) {
        isLoading.postValue(true)
        job = GlobalScope.launch(Dispatchers.Main) {
            try {
                val response = api.onCancelSolicitationAsync(id, observation)
                setSolicitationResponse(response, SERVICE_CANCEL)
            } catch (e: Exception) {
                isLoading.postValue(false)
                error.postValue(null)
            }
        }
    }

    /**
     * Finish and cancel responses are raw ResponseBody, so on success only the kind string is
     * published, never the body.
     */
    private fun setSolicitationResponse(result: Response<ResponseBody>?, kind: String) {
        isLoading.postValue(false)
        // Branches on a nullable Boolean: for example, a null result makes result?.isSuccessful
        // null, which falls to the else branch; a 400 response gives false and is posted as is.
        when (result?.isSuccessful) {
            true -> kindService.postValue(kind)
            false -> error.postValue(result)
            else -> error.postValue(null)
        }
    }

    fun onGetServiceAsync(page: Int?, status: String) {
        isLoading.postValue(true)
        job = GlobalScope.launch(Dispatchers.Main) {
            try {
                val response = api.onGetServiceAsync(page, status)
                // Loading is cleared before branching, so every non-exception outcome ends the
                // spinner exactly once.
                isLoading.postValue(false)
                // Three outcomes: a success posts the body, which can be null if the server sent
                // none; a failed response goes to error; a missing response posts null.
                if (response != null && response.isSuccessful) {
                    service.postValue(response.body())
                } else if (response != null) {
                    error.postValue(response)
                } else {
                    error.postValue(null)
                }
            } catch (e: Exception) {
                isLoading.postValue(false)
                error.postValue(null)
            }
        }
    }

    fun onGetSolicitationServiceAsync(id: Int) {
        isLoading.postValue(true)
        job = GlobalScope.launch(Dispatchers.Main) {
            try {
                val response = api.onGetSolicitationServiceAsync(id)
                isLoading.postValue(false)
                if (response != null && response.isSuccessful) {
                    // Publishes the details of a single solicitation service fetched by id.
                    solicitationService.postValue(response.body())
                } else if (response != null) {
                    error.postValue(response)
                } else {
                    error.postValue(null)
                }
            } catch (e: Exception) {
                isLoading.postValue(false)
                error.postValue(null)
            }
        }
    }

    fun onGetSolicitationReportAsync(id: Int) {
        isLoading.postValue(true)
        job = GlobalScope.launch(Dispatchers.Main) {
            try {
                val response = api.onGetSolicitationReportAsync(id)
                isLoading.postValue(false)
                if (response != null && response.isSuccessful) {
                    // The report arrives as a flat string-to-string map and is passed through
                    // unchanged.
                    solicitationReport.postValue(response.body())
                } else if (response != null) {
                    error.postValue(response)
                } else {
                    error.postValue(null)
                }
            } catch (e: Exception) {
                isLoading.postValue(false)
                error.postValue(null)
            }
        }
    }

    fun onGetSolicitationChecklistAsync(id: Int) {
        isLoading.postValue(true)
        job = GlobalScope.launch(Dispatchers.Main) {
            try {
                val response = api.onGetSolicitationChecklistAsync(id)
                isLoading.postValue(false)
                if (response != null && response.isSuccessful) {
                    // The fetched checklist goes to checklist, kept apart from solicitationForm,
                    // which receives the Checklist returned after a form submission.
                    checklist.postValue(response.body())
                } else if (response != null) {
                    error.postValue(response)
                } else {
                    error.postValue(null)
                }
            } catch (e: Exception) {
                isLoading.postValue(false)
                error.postValue(null)
            }
        }
    }

    /**
     * The form map is sent as built by the caller; the server's returned Checklist is published on
     * solicitationForm.
     */
    fun setSolicitationServiceFormOfferAsync(id: Int, form: MutableMap<String, Any>) {
        isLoading.postValue(true)
        job = GlobalScope.launch(Dispatchers.Main) {
            try {
                val response = api.setSolicitationServiceFormOfferAsync(id, form)
                isLoading.postValue(false)
                if (response != null && response.isSuccessful) {
                    solicitationForm.postValue(response.body())
                } else if (response != null) {
                    // Form failures go to errorToast rather than error, including the null posted
                    // on exception.
                    errorToast.postValue(response)
                } else {
                    errorToast.postValue(null)
                }
            } catch (e: Exception) {
                isLoading.postValue(false)
                errorToast.postValue(null)
            }
        }
    }

    fun onGetFinancialAsync(page: Int?, openService: Boolean) {
        isLoading.postValue(true)
        job = GlobalScope.launch(Dispatchers.Main) {
            try {
                // openService true selects the open-financial endpoint; any other value uses the
                // general one, and both feed financialService.
                val response = when(openService){
                    true -> api.onGetFinancialOpenAsync(page)
                    else -> api.onGetFinancialAsync(page)
                }
                isLoading.postValue(false)
                if (response != null && response.isSuccessful) {
                    financialService.postValue(response.body())
                } else if (response != null) {
                    error.postValue(response)
                } else {
                    error.postValue(null)
                }
            } catch (e: Exception) {
                isLoading.postValue(false)
                error.postValue(null)
            }
        }
    }

    /**
     * Does nothing before the first request, when job is still null, or once the latest coroutine
     * has finished.
     */
    fun onCancelJob() {
        job?.let { if (it.isActive) it.cancel() }
    }
}
