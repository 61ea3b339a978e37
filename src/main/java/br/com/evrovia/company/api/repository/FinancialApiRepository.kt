/*
 * Forwards page and balance ids to FinancialAPI, turning any exception from a call into null while
 * passing any Response through, successful or not.
 */
package br.com.evrovia.company.api.repository

import br.com.evrovia.company.api.route.FinancialAPI
import br.com.evrovia.company.pojo.Balance
import br.com.evrovia.company.pojo.BalanceSummaries
import retrofit2.Response

class FinancialApiRepository(val api: FinancialAPI) {

    /**
     * The page value goes to the API as is, with no range check here.
     */
    suspend fun getFinancialListAsync(page:Int): Response<BalanceSummaries>?{
        return try {
            api.getFinancialList(page)
        }catch (ex:Exception){
            null
        }
    }

    suspend fun getBalanceAsync(balanceId:Int): Response<Balance>?{
        return try {
            api.getBalance(balanceId)
        }catch (ex:Exception){
            null
        }
    }
}
