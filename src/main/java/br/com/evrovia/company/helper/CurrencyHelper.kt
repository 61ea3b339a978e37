/*
 * Formats a nullable amount in Brazilian real with no fraction digits, so cents are rounded away.
 * Symbols and separators come from the device's default locale, and null yields an empty string.
 */
package br.com.evrovia.company.helper

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class CurrencyHelper {
    fun getValue(value: Double?): String {
        val formatter = NumberFormat.getCurrencyInstance()
        formatter.maximumFractionDigits = 0
        formatter.currency = Currency.getInstance(
            Locale(
                "pt", "BR"))
        return if(value != null) formatter.format(value) else ""
    }
}
