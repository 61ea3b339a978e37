/*
 * Fills one row of a cost list from a ServiceCost: a type icon, an order label, the vehicle, the
 * observation text, the date and the total cost. A tap opens the service details screen when the
 * cost carries a serviceId. Cancelled costs are struck through and greyed out, and their vehicle
 * line is hidden. Every property that the cancelled branch changes is set again in the other
 * branch, because holders are reused across rows.
 */
package br.com.evrovia.company.shared

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import br.com.evrovia.company.R
import br.com.evrovia.company.activities.serviceDetails.SolicitationServiceDetailsActivity
import br.com.evrovia.company.helper.DateTimeHelper
import br.com.evrovia.company.pojo.ServiceCost

class ServiceCostHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    private val itemFinancialImgType = itemView.findViewById<ImageView>(R.id.itemFinancialImgType)
    private val itemFinancialAssistanceOrder = itemView.findViewById<TextView>(R.id.itemFinancialAssistanceOrder)
    private val itemFinancialAddressOrigin = itemView.findViewById<TextView>(R.id.itemFinancialAddressOrigin)
    private val itemFinancialVehicleModel = itemView.findViewById<TextView>(R.id.itemFinancialVehicleModel)
    private val itemFinancialContractorCost = itemView.findViewById<TextView>(R.id.itemFinancialContractorCost)
    private val itemFinancialCreatedAt = itemView.findViewById<TextView>(R.id.itemFinancialCreatedAt)

    /**
     * The context is taken once from the item view and used for strings, colors, drawables and
     * starting activities.
     */
    private val context = itemView.context

    fun bind(serviceCost: ServiceCost){
        setImageIcon(serviceCost.solicitationType)
        // The format string receives two arguments: assistanceId and then assistanceOrder.
        itemFinancialAssistanceOrder.text = context.getString(R.string.assistanceOrder, serviceCost.assistanceId, serviceCost.assistanceOrder)
        itemFinancialVehicleModel.text = serviceCost.vehicleModel
        // The view named for the origin address shows the observation field.
        itemFinancialAddressOrigin.text = serviceCost.observation
        // parseCreatedAt throws when createdAt is null or malformed.
        itemFinancialCreatedAt.text = DateTimeHelper.formatToShortDate(serviceCost.parseCreatedAt())
        // getTotalCurrency gives the already formatted cost text.
        itemFinancialContractorCost.text = serviceCost.getTotalCurrency()

        // Rows with a null serviceId get no click listener, and lose the one a recycled view had.
        itemView.setOnClickListener(serviceCost.serviceId?.let { serviceId -> View.OnClickListener { context.startActivity(SolicitationServiceDetailsActivity.newIntent(context, serviceId)) } })

        if(serviceCost.status == "CANCELLED") {
            // OR sets the strike-through bit and leaves the other paint flags as they were.
            itemFinancialAssistanceOrder.paintFlags = itemFinancialAssistanceOrder.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            itemFinancialAssistanceOrder.setTextColor(context.getColor(R.color.colorAppGrey878787))
            itemFinancialContractorCost.setTextColor(context.getColor(R.color.colorAppGrey878787))
            itemFinancialVehicleModel.visibility = View.GONE
        } else {
            // AND with the inverted bit clears only the strike-through, so a row that previously
            // showed a cancelled cost loses it.
            itemFinancialAssistanceOrder.paintFlags = itemFinancialAssistanceOrder.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            itemFinancialAssistanceOrder.setTextColor(context.getColor(R.color.colorAppBlack212121))
            // Cost text is grey for cancelled rows and green for all others.
            itemFinancialContractorCost.setTextColor(context.getColor(android.R.color.holo_green_dark))
            itemFinancialVehicleModel.visibility = View.VISIBLE
        }
    }

    private fun setImageIcon(type: String?) {
        // Only three type strings map to an icon. Any other type, or null, leaves the drawable
        // unchanged.
        when(type) {
            "MECHANICAL" -> {
                itemFinancialImgType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mechanical))
            }
            "WINCH" -> {
                itemFinancialImgType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_winch))
            }
            "LOCKSMITH" -> {
                itemFinancialImgType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_locksmith))
            }
        }
    }
}
