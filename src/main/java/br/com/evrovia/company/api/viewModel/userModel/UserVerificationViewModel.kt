/*
 * Runs user-token verification, app-version checks and device-token registration through
 * UserApiRepository, and publishes the outcomes as one-shot observable events. onCheckUser and
 * onVerifyAppVersionAsync set isLoading and launch a coroutine in GlobalScope on the main
 * dispatcher. Each hands the Response to a private handler that clears isLoading and posts either
 * the body or the failed response. A thrown exception clears isLoading and posts null to error.
 */
package br.com.evrovia.company.api.viewModel.userModel

import android.util.Log
import androidx.lifecycle.ViewModel
import br.com.evrovia.company.api.repository.UserApiRepository
import br.com.evrovia.company.api.retrofitConfig.SingleLiveEvent
import br.com.evrovia.company.pojo.AppVersion
import br.com.evrovia.company.pojo.DeviceToken
import br.com.evrovia.company.pojo.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

class UserVerificationViewModel(private val api : UserApiRepository) : ViewModel() {

    /**
     * Every launch overwrites this field, so onCancelJob can only reach the most recent coroutine.
     */
    private var job: Job? = null
    val isLoading: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * Holds the unsuccessful Response, or null when the request threw instead of returning.
     */
    val error: SingleLiveEvent<Response<*>?> = SingleLiveEvent()
    val userVerificationResult: SingleLiveEvent<User?> = SingleLiveEvent()
    val appVersionResult: SingleLiveEvent<AppVersion?> = SingleLiveEvent()

    fun onCheckUser() {
        isLoading.postValue(true)
        job = GlobalScope.launch(Dispatchers.Main) {
            try{
                val response = api.verifyTokenAsync()
                setResponse(response)
            }catch (e : Exception){
                isLoading.postValue(false)
                error.postValue(null)
            }
        }
    }

    /**
     * Fire-and-forget: no loading or error events are posted, and failures are only logged.
     */
    fun sendDeviceIdAsync(deviceToken: DeviceToken){
        job = GlobalScope.launch(Dispatchers.Main) {
            try{
                api.sendDeviceIdAsync(deviceToken)
            }catch (e : Exception){
                Log.e(this::class.java.name ,e.message, e.cause)
            }
        }
    }

    fun onVerifyAppVersionAsync() {
        isLoading.postValue(true)
        job = GlobalScope.launch(Dispatchers.Main) {
            try{
                val response = api.verifyAppVersionAsync()
                setAppVersionResponse(response)
            }catch (e : Exception){
                isLoading.postValue(false)
                error.postValue(null)
            }
        }
    }

    private fun setAppVersionResponse(result: Response<AppVersion>?){
        isLoading.postValue(false)
        // The `== true` check treats a null result as a failure, so error then receives null.
        if (result?.isSuccessful == true) {
            appVersionResult.postValue(result.body())
        } else {
            error.postValue(result)
        }
    }

    private fun setResponse(result: Response<User>?) {
        isLoading.postValue(false)
        if (result?.isSuccessful == true) {
            userVerificationResult.postValue(result.body())
        } else {
            error.postValue(result)
        }
    }

    fun onCancelJob() {
        if (job?.isActive == true) job?.cancel()
    }
}
