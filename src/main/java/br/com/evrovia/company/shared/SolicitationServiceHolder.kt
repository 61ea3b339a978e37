/*
 * Fills one history row from a SolicitationService whose details sit in its nested solicitation.
 * The row shows the type icon, the insurance name, the creation date, the vehicle and a coloured
 * status label. A tap opens the service details screen for the item's id. Each bind sets the
 * status and the texts again, so a reused holder does not show stale values.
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
import br.com.evrovia.company.pojo.SolicitationService

class SolicitationServiceHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    private val itemHistoricImgType = itemView.findViewById<ImageView>(R.id.itemHistoricImgType)
    private val itemHistoricInsuranceName = itemView.findViewById<TextView>(R.id.itemHistoricInsuranceName)
    private val itemHistoricCreatedAt = itemView.findViewById<TextView>(R.id.itemHistoricCreatedAt)
    private val itemHistoricVehicleModel = itemView.findViewById<TextView>(R.id.itemHistoricVehicleModel)
    private val itemHistoricVehicleStatus = itemView.findViewById<TextView>(R.id.itemHistoricVehicleStatus)
    private val context = itemView.context

    /**
     * A null item or solicitation sets the text fields and the status to null; the icon then stays
     * as it was.
     */
    fun bind(solicitationService: SolicitationService?){
        // The status and the icon are set first. Both read from solicitation and accept null
        // through the safe calls.
        setStatus(solicitationService?.solicitation?.status)
        setImageIcon(solicitationService?.solicitation?.type)
        itemHistoricInsuranceName.text = solicitationService?.solicitation?.insuranceName
        // createdAt is passed as an ISO 8601 string and may be null here. The helper turns it into
        // the display text.
        itemHistoricCreatedAt.text = DateTimeHelper.formatISO8601ToDateDescription(solicitationService?.solicitation?.createdAt)
        itemHistoricVehicleModel.text = solicitationService?.solicitation?.vehicleModel


        // Rows with a null id get no click listener, and lose the one a recycled view had.
        itemView.setOnClickListener(solicitationService?.id?.let { id -> View.OnClickListener { context.startActivity(SolicitationServiceDetailsActivity.newIntent(context, id)) } })
    }

    private fun setStatus(status: String?) {
        // Any status outside these five, or null, clears the status text a recycled view had.
        when(status) {
            "WORKING" -> setTextStatus(context.getText(R.string.working), R.color.colorAccent)
            "CANCELLED" -> setTextStatus(context.getText(R.string.cancelled), R.color.colorAppCancelled)
            "PENDING" -> setTextStatus(context.getText(R.string.pending), R.color.colorAppPending)
            "SEARCHING" -> setTextStatus(context.getText(R.string.searching), R.color.colorAppSearching)
            "CLOSED" -> setTextStatus(context.getText(R.string.closed), R.color.colorAppClosed)
            else -> itemHistoricVehicleStatus.text = null
        }
    }

    /**
     * The color argument is a color resource id, resolved through ContextCompat.
     */
    private fun setTextStatus(text: CharSequence, color: Int) {
        // The else branch in setStatus clears only the text, so a recycled view keeps its last
        // text color. That color is not visible while the text is empty.
        itemHistoricVehicleStatus.text = text
        itemHistoricVehicleStatus.setTextColor(ContextCompat.getColor(context, color))
    }

    private fun setImageIcon(type: String?) {
        // Only MECHANICAL, WINCH and LOCKSMITH have icons. These are the same three mappings as in
        // ServiceCostHolder.
        when(type) {
            "MECHANICAL" -> {
                itemHistoricImgType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mechanical))
            }
            "WINCH" -> {
                itemHistoricImgType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_winch))
            }
            "LOCKSMITH" -> {
                itemHistoricImgType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_locksmith))
            }
        }
    }
}
