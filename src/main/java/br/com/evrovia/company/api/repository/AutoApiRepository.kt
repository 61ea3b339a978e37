/*
 * Wraps each AutoAPI suspend call so that any exception it throws becomes a null result instead of
 * propagating. Callers therefore see three outcomes: null when the call threw, a non-successful
 * Response, or a successful one. Each method forwards its argument unchanged.
 */
package br.com.evrovia.company.api.repository

import br.com.evrovia.company.api.route.AutoAPI
import br.com.evrovia.company.pojo.Auto
import br.com.evrovia.company.pojo.CarBrand
import br.com.evrovia.company.pojo.CarColor
import br.com.evrovia.company.pojo.CarModel
import br.com.evrovia.company.pojo.RegisterCarForm
import okhttp3.ResponseBody
import retrofit2.Response

class AutoApiRepository (val api: AutoAPI) {

    /**
     * getCarBrandsAsync passes its type string through unchecked, so these values are not enforced
     * here.
     */
    companion object{
        const val TYPE_CAR="CAR"
        const val TYPE_MOTORCYCLE="MOTORCYCLE"
        const val TYPE_TRUCK="TRUCK"
    }

    suspend fun getCarBrandsAsync(type: String):Response<List<CarBrand>>?{
        return try {
            api.getCarBrandsAsync(type)
        }catch (ex:Exception){
            null
        }
    }
    suspend fun getCarModelsAsync(brandId:Int):Response<List<CarModel>>?{
        return try {
            api.getCarModelsAsync(brandId)
        }catch (ex:Exception){
            null
        }
    }
    suspend fun getCarColorsAsync():Response<List<CarColor>>?{
        return try {
            api.getCarColorsAsync()
        }catch (ex:Exception){
            null
        }
    }

    suspend fun getCarCompanyAsync():Response<Auto>?{
        return try {
            api.getCarCompanyAsync()
        }catch (ex:Exception){
            null
        }
    }
    /**
     * The ResponseBody is handed back unread, so reading and closing it falls to the caller.
     */
    suspend fun registerCarAsync(form: RegisterCarForm):Response<ResponseBody>?{
        return try {
            api.registerCarAsync(form)
        }catch (ex:Exception){
            null
        }
    }
}
