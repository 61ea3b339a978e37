package br.com.evrovia.company.pojo

import br.com.evrovia.company.helper.CurrencyHelper
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.util.ISO8601Utils
import java.io.Serializable
import java.text.ParsePosition
import java.util.Date

/**
 * One balance period. The parsed dates come from the ISO 8601 texts on each read, null when the
 * text is; malformed text throws ParseException.
 */
class BalanceSummary(
    val id: Int?,
    @SerializedName("period_start") val periodStart: String?,
    @SerializedName("period_end") val periodEnd: String?,
    @SerializedName("payment_date") val paymentDate: String?,
    val payment: Double?,
    val total: Double?
) : Serializable {

    val parsedPeriodStart: Date? get() = parse(periodStart)
    val parsedPeriodEnd: Date? get() = parse(periodEnd)
    val parsedPaymentDate: Date? get() = parse(paymentDate)

    val paymentCurrency: String get() = CurrencyHelper().getValue(payment)
    val totalCurrency: String get() = CurrencyHelper().getValue(total)

    private fun parse(date: String?): Date? = date?.let { ISO8601Utils.parse(it, ParsePosition(0)) }
}
