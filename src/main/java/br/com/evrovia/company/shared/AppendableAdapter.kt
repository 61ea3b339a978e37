package br.com.evrovia.company.shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter fed page by page: updateList replaces the rows, addList appends a page. Callers
 * notify the RecyclerView themselves. Each row inflates layoutId into a holder made by createHolder.
 */
abstract class AppendableAdapter<T, VH : RecyclerView.ViewHolder>(
    private val layoutId: Int,
    private val createHolder: (View) -> VH,
    private val bindHolder: (VH, T) -> Unit
) : RecyclerView.Adapter<VH>() {
    private val list = mutableListOf<T>()

    fun updateList(list: List<T>) {
        this.list.clear()
        this.list.addAll(list)
    }

    fun addList(list: List<T>) {
        this.list.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        createHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) = bindHolder(holder, list[position])

    override fun getItemCount(): Int = list.size
}
