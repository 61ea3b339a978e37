/*
 * Loads one page of balance summaries in a coroutine, lowering the loading flag once the
 * repository call finishes or throws and then publishing either the page or an error.
 */
package br.com.evrovia.company.api.viewModel.financial

import androidx.lifecycle.ViewModel
import br.com.evrovia.company.api.repository.FinancialApiRepository
import br.com.evrovia.company.api.retrofitConfig.SingleLiveEvent
import br.com.evrovia.company.pojo.BalanceSummaries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

class FinancialListViewModel(
    private val api: FinancialApiRepository
) : ViewModel() {

    private var job: Job? = null

    val isLoading = SingleLiveEvent<Boolean>()
    val financialService = SingleLiveEvent<BalanceSummaries>()
    val error = SingleLiveEvent<Response<*>?>()

    /**
     * The page is passed to the repository unchanged; each call overwrites job with a new
     * coroutine without cancelling the previous one, so two quick calls can both post results.
     */
    fun getFinancialList(page: Int) {
        isLoading.postValue(true)

        job = GlobalScope.launch(Dispatchers.Main) {
            try {

                val response = api.getFinancialListAsync(page)
                isLoading.postValue(false)

                // Same three-way split as the balance lookup: true posts the body, false posts the
                // failed Response, and a null response posts null.
                when (response?.isSuccessful) {
                    true -> financialService.postValue(response.body())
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
