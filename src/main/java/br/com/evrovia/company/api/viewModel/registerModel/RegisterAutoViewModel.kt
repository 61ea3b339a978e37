/*
 * Drives a car registration screen by loading brands, models of a brand, colours and a single
 * Auto, and by submitting a registration form. Each of the five request methods posts true to
 * isLoading and calls its repository method in a coroutine on the main dispatcher. It then posts
 * false and sends either the response body to its own result field or the response to the shared
 * error field. onCancelJob stops the latest request.
 */
package br.com.evrovia.company.api.viewModel.registerModel

import androidx.lifecycle.ViewModel
import br.com.evrovia.company.api.repository.AutoApiRepository
import br.com.evrovia.company.api.retrofitConfig.SingleLiveEvent
import br.com.evrovia.company.pojo.Auto
import br.com.evrovia.company.pojo.CarBrand
import br.com.evrovia.company.pojo.CarColor
import br.com.evrovia.company.pojo.CarModel
import br.com.evrovia.company.pojo.RegisterCarForm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response

class RegisterAutoViewModel(private var api: AutoApiRepository) : ViewModel() {

    /**
     * Holds only the coroutine launched last, since each request method overwrites it; onCancelJob
     * therefore reaches only the most recent request.
     */
    private var job: Job? = null

    val isLoading = SingleLiveEvent<Boolean>()
    /**
     * One field serves every request, so observers cannot tell from it which call failed.
     */
    val error = SingleLiveEvent<Response<*>?>()
    val brandResult = SingleLiveEvent<List<CarBrand>?>()
    val modelResult = SingleLiveEvent<List<CarModel>?>()
    val colorResult = SingleLiveEvent<List<CarColor>?>()
    val autoResult = SingleLiveEvent<Auto?>()
    val formRegisterResult = SingleLiveEvent<ResponseBody?>()


    fun getCarBrands(type:String ) {

        isLoading.postValue(true)

        job = GlobalScope.launch(Dispatchers.Main) {
            try {
                val response = api.getCarBrandsAsync(type)

                // Loading is cleared before the outcome is posted, on this path and in the catch
                // block, so the indicator turns off whether the call succeeds, fails or throws.
                isLoading.postValue(false)
                if (response != null && response.isSuccessful) {
                    brandResult.postValue(response.body())
                } else {
                    error.postValue(response)
                }
            }catch (e:Exception){
                // An exception posts null to error, the same value a null response sends from the
                // else branch.
                isLoading.postValue(false)
                error.postValue(null)
            }
        }
    }

    fun getCarModels(brandId: Int ) {

        isLoading.postValue(true)

        job = GlobalScope.launch(Dispatchers.Main) {
            try {
                val response = api.getCarModelsAsync( brandId)

                isLoading.postValue(false)
                if (response != null && response.isSuccessful) {
                    modelResult.postValue(response.body())
                } else {
                    error.postValue(response)
                }
            }catch (e:Exception){
                isLoading.postValue(false)
                error.postValue(null)
            }
        }
    }

    fun getCarColors( ) {

        isLoading.postValue(true)

        job = GlobalScope.launch(Dispatchers.Main) {
            try {
                val response = api.getCarColorsAsync( )

                isLoading.postValue(false)
                if (response != null && response.isSuccessful) {
                    colorResult.postValue(response.body())
                } else {
                    error.postValue(response)
                }
            }catch (e:Exception){
                isLoading.postValue(false)
                error.postValue(null)
            }
        }
    }


    fun getCarCompany( ) {

        isLoading.postValue(true)

        job = GlobalScope.launch(Dispatchers.Main) {
            try {
                val response = api.getCarCompanyAsync( )

                isLoading.postValue(false)
                if (response != null && response.isSuccessful) {
                    // Unlike the other fetches, this yields a single Auto rather than a list.
                    autoResult.postValue(response.body())
                } else {
                    error.postValue(response)
                }
            }catch (e:Exception){
                isLoading.postValue(false)
                error.postValue(null)
            }
        }
    }



    fun registerCarAsync( form:RegisterCarForm) {

        isLoading.postValue(true)

        job = GlobalScope.launch(Dispatchers.Main) {
            try {
                val response = api.registerCarAsync( form)

                isLoading.postValue(false)
                if (response != null && response.isSuccessful) {
                    // The body is passed on as a raw ResponseBody, and reading it is left to the
                    // observer.
                    formRegisterResult.postValue(response.body())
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
        // A null job means no request has started yet, and an inactive one has already finished or
        // been cancelled, so both are left alone.
        if (job != null){
            if (job!!.isActive)
                job!!.cancel()
        }
    }


}
