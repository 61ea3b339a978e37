/*
 * Fills a financial-service list row from a FinancialService whose fields are all read
 * null-safely. The row shows an icon chosen by solicitation type, the assistance id and order
 * through a string resource, and the origin address. It also shows the vehicle model, a formatted
 * creation date and the contractor cost. The cost line is hidden when the raw cost is null, and a
 * row whose service has an id opens the service details screen for that id on click.
 */
package br.com.evrovia.company.shared

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import br.com.evrovia.company.R
import br.com.evrovia.company.activities.serviceDetails.SolicitationServiceDetailsActivity
import br.com.evrovia.company.helper.DateTimeHelper
import br.com.evrovia.company.pojo.FinancialService

class FinancialServiceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val itemFinancialImgType = itemView.findViewById<ImageView>(R.id.itemFinancialImgType)
    private val itemFinancialAssistanceOrder =
        itemView.findViewById<TextView>(R.id.itemFinancialAssistanceOrder)
    private val itemFinancialAddressOrigin =
        itemView.findViewById<TextView>(R.id.itemFinancialAddressOrigin)
    private val itemFinancialVehicleModel =
        itemView.findViewById<TextView>(R.id.itemFinancialVehicleModel)
    private val itemFinancialContractorCost =
        itemView.findViewById<TextView>(R.id.itemFinancialContractorCost)
    private val itemFinancialCreatedAt =
        itemView.findViewById<TextView>(R.id.itemFinancialCreatedAt)
    private val context = itemView.context

    fun bind(financial: FinancialService?) {

        val type: String? = financial?.solicitation?.type

        setImageIcon(type)

        // Both the assistance id and order fill the assistanceOrder resource's format arguments in
        // that order; either may be null.
        itemFinancialAssistanceOrder.text = context.getString(
            R.string.assistanceOrder,
            financial?.solicitation?.assistanceId,
            financial?.solicitation?.assistanceOrder
        )
        itemFinancialAddressOrigin.text = financial?.solicitation?.locationOriginAddress
        itemFinancialCreatedAt.text = DateTimeHelper.formatISO8601ToDatePattern(financial?.createdAt)
        itemFinancialVehicleModel.text = financial?.solicitation?.vehicleModel
        itemFinancialContractorCost.text = financial?.contractorCostCurrency
        // Visibility follows the raw contractorCost, not the formatted contractorCostCurrency just
        // shown, so the text is set even when the line ends up hidden.
        itemFinancialContractorCost.visibility = getVisibility(financial)

        val financialId = financial?.id
        // Copying the id into a non-null local lets the listener pass a fixed id to newIntent.
        if (financialId != null) {
            itemView.setOnClickListener {
                context.startActivity(
                    SolicitationServiceDetailsActivity.newIntent(
                        context,
                        financialId
                    )
                )
            }
        }
    }

    /**
     * Returns GONE for a null financial or a null contractorCost, VISIBLE otherwise.
     */
    private fun getVisibility(financial: FinancialService?): Int {
        return if (financial?.contractorCost == null) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun setImageIcon(type: String?) {
        // Only MECHANICAL, WINCH and LOCKSMITH set a drawable; any other type, or null, leaves the
        // ImageView's current drawable unchanged.
        when (type) {
            "MECHANICAL" -> {
                itemFinancialImgType.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_mechanical
                    )
                )
            }
            "WINCH" -> {
                itemFinancialImgType.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_winch
                    )
                )
            }
            "LOCKSMITH" -> {
                itemFinancialImgType.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_locksmith
                    )
                )
            }
        }
    }
}
