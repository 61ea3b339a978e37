/*
 * Sends an edited user profile to the repository in a coroutine and reports the outcome through
 * three observable events. The loading flag goes true before launch and false once the call
 * returns or throws. A successful call posts the returned user; otherwise an error is posted. The
 * launched job is kept so onCancelJob can stop it while it is still running.
 */
package br.com.evrovia.company.api.viewModel.editProfile

import androidx.lifecycle.ViewModel
import br.com.evrovia.company.api.repository.UserApiRepository
import br.com.evrovia.company.api.retrofitConfig.SingleLiveEvent
import br.com.evrovia.company.pojo.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

class EditProfileViewModel(
    private val api: UserApiRepository
) : ViewModel() {

    private var job: Job? = null

    val isLoading = SingleLiveEvent<Boolean>()
    val error = SingleLiveEvent<Response<*>?>()
    val userResult = SingleLiveEvent<User>()

    fun setUserProfileAsync(user: User?) {
        isLoading.postValue(true)

        job = GlobalScope.launch(Dispatchers.Main) {
            try {
                val response = api.setUserProfileAsync(user)
                isLoading.postValue(false)
                // A null response fails this check and reaches error as null, the same value an
                // exception produces; only an unsuccessful non-null Response reaches observers as
                // itself.
                if (response?.isSuccessful == true) {
                    userResult.postValue(response.body())
                } else {
                    error.postValue(response)
                }
            } catch (e: Exception) {
                isLoading.postValue(false)
                error.postValue(null)
            }
        }
    }

    /**
     * Cancels only a job that is still active; with no launch yet or a finished job this does
     * nothing.
     */
    fun onCancelJob() {
        job?.let {
            if (it.isActive) it.cancel()
        }
    }
}
