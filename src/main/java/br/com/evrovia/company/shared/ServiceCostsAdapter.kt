/*
 * Feeds ServiceCost items into ServiceCostHolder rows inflated from item_financial. Row count and
 * binding both read one private list.
 */
package br.com.evrovia.company.shared

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.evrovia.company.R
import br.com.evrovia.company.pojo.ServiceCost

class ServiceCostsAdapter: RecyclerView.Adapter<ServiceCostHolder>() {
    /**
     * updateList copies items into this list, so later changes to the caller's list do not affect
     * it.
     */
    private val list = mutableListOf<ServiceCost>()

    fun updateList(list: List<ServiceCost>){
        if(list.isNotEmpty()) this.list.clear()
        this.list.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceCostHolder {
        return ServiceCostHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_financial, parent, false))
    }

    override fun onBindViewHolder(holder: ServiceCostHolder, position: Int) {
        // The position indexes straight into the list, so it must be below getItemCount.
        holder.bind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
