/*
 * Footer row holding an add button; each bind routes the button's click to the interactor's
 * onNewItem, so the adapter's owner decides how a new item is added.
 */
package br.com.evrovia.company.shared

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import br.com.evrovia.company.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ButtonAddHolder(itemView: View, private var interactor: ItemInteraction) :
    RecyclerView.ViewHolder(itemView) {
    private val itemBtnAdd = itemView.findViewById<FloatingActionButton>(R.id.btn_add_image_input_content)

    fun bind() {
        itemBtnAdd.setOnClickListener {
            interactor.onNewItem()
        }
    }
}
