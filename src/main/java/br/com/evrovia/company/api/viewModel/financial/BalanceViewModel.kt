/*
 * Fetches one balance by id in a coroutine and publishes a loading flag, the balance body or an
 * error through observable events. The flag goes true before launch and false as soon as the
 * repository call returns or throws, so observers see loading end before the result or error
 * arrives.
 */
package br.com.evrovia.company.api.viewModel.financial

import androidx.lifecycle.ViewModel
import br.com.evrovia.company.api.repository.FinancialApiRepository
import br.com.evrovia.company.api.retrofitConfig.SingleLiveEvent
import br.com.evrovia.company.pojo.Balance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

class BalanceViewModel(
    private val api: FinancialApiRepository
) : ViewModel() {

    private var job: Job? = null

    val isLoading = SingleLiveEvent<Boolean>()
    val balance = SingleLiveEvent<Balance>()
    val error = SingleLiveEvent<Response<*>?>()

    fun getBalance(balanceId: Int) {
        isLoading.postValue(true)

        job = GlobalScope.launch(Dispatchers.Main) {
            try {

                val response = api.getBalanceAsync(balanceId)
                isLoading.postValue(false)

                // True posts the body, false posts the failed Response so observers can read its
                // status, and a null response posts null, the same value an exception produces.
                when (response?.isSuccessful) {
                    true -> balance.postValue(response.body())
                    false -> error.postValue(response)
                    else -> error.postValue(null)
                }
            } catch (e: Exception) {
                isLoading.postValue(false)
                error.postValue(null)
            }
        }
    }
}
