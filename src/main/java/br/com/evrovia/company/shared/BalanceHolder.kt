/*
 * Binds one balance summary into a list row: the period end as year and Portuguese month name, the
 * formatted total, and, when the summary has an id, a click that opens the balance screen with
 * that id as the "balanceId" extra.
 */
package br.com.evrovia.company.shared

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.evrovia.company.R
import br.com.evrovia.company.activities.balance.BalanceActivity
import br.com.evrovia.company.pojo.BalanceSummary
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class BalanceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val itemFinancialTxtPeriod = itemView.findViewById<TextView>(R.id.itemBalance_txtBalancePeriod)
    private val itemFinancialTxtSum = itemView.findViewById<TextView>(R.id.itemBalance_txtBalanceSum)
    private val context = itemView.context

    fun bind(balance: BalanceSummary?) {

        // The pattern puts the four-digit year, a spaced dash, then the full month name in
        // Brazilian Portuguese.
        val pattern = SimpleDateFormat("yyyy - MMMM", Locale("pt", "BR"))

        try {
            // Requires balance and its parsedPeriodEnd to be non-null.
            val date = pattern.format(balance?.parsedPeriodEnd!!)
            itemFinancialTxtPeriod.text = date
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        itemFinancialTxtSum.text = context.getString(R.string.balanceTotalSum, balance?.totalCurrency)

        val balanceId = balance?.id
        // A row whose summary has no id gets no click listener from this bind.
        if (balanceId != null) {
            val intent = Intent(context, BalanceActivity::class.java)
            intent.putExtra("balanceId", balanceId)
            itemView.setOnClickListener {
                context.startActivity(intent)
            }
        }
    }
}
