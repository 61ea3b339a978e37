/*
 * Loads the user profile on request and reports progress, the user or a failure through three
 * observable fields. getUserProfileAsync starts the repository call in a coroutine on the main
 * dispatcher, and onCancelJob stops it if it is still running.
 */
package br.com.evrovia.company.api.viewModel.mainProfile

import androidx.lifecycle.ViewModel
import br.com.evrovia.company.api.repository.UserApiRepository
import br.com.evrovia.company.api.retrofitConfig.SingleLiveEvent
import br.com.evrovia.company.pojo.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

class MainProfileViewModel(private var api: UserApiRepository ) : ViewModel() {

    private var job: Job? = null

    val isLoading = SingleLiveEvent<Boolean>()
    val error = SingleLiveEvent<Response<*>?>()
    val userResult = SingleLiveEvent<User?>()

    fun getUserProfileAsync( ) {

        isLoading.postValue(true)

        job = GlobalScope.launch(Dispatchers.Main) {
            try {
                val response = api.getUserProfileAsync()

                isLoading.postValue(false)
                // A null response and an unsuccessful response both go to error, and the catch
                // block also posts null there, so observers cannot tell a null response from a
                // thrown exception.
                if (response != null && response.isSuccessful) {
                    userResult.postValue(response.body())
                } else {
                    error.postValue(response)
                }
            }catch (e:Exception){
                isLoading.postValue(false)
                error.postValue(null)
            }
        }
    }

    fun onCancelJob(){
        if (job != null){
            if (job!!.isActive)
                job!!.cancel()
        }
    }


}
