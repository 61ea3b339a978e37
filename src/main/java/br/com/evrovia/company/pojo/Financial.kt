/*
 * Financial summary with total, count and services; totalCurrency passes total through a new
 * CurrencyHelper on every read.
 */
package br.com.evrovia.company.pojo

import br.com.evrovia.company.helper.CurrencyHelper
import java.io.Serializable

class Financial(val total: Double?, val count: Int?,
                val services: MutableList<FinancialService>?) : Serializable{

    val totalCurrency:String
        get() {
            return CurrencyHelper().getValue(total)
        }
}
