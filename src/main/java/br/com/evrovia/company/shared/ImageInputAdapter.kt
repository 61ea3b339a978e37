/*
 * Adapts a list of answer and holder-interface pairs into image rows followed by one add-button
 * footer. updateList rebuilds the backing list with a trailing null entry, so after it runs the
 * item count is the pair count plus one and the last position maps to the footer type.
 */
package br.com.evrovia.company.shared

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.evrovia.company.R
import br.com.evrovia.company.pojo.Answer

const val FOOTER_VIEW_TYPE = 1
const val REGULAR_VIEW_TYPE = 0

class ImageInputAdapter(private var interactor: ItemInteraction) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nullable so that the footer slot can be stored as null after the real entries.
     */
    private var photoAnswers: MutableList<Pair<Answer, ImageInputHolderInterface>?> = mutableListOf()

    fun updateList(list: List<Pair<Answer, ImageInputHolderInterface>>) {
        photoAnswers.clear()
        photoAnswers.addAll(list)
        photoAnswers.add(null) // Footer
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than REGULAR gets the add-photo layout and the footer holder.
        return if (viewType == REGULAR_VIEW_TYPE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_checklist_photo, parent, false)
            ImageInputHolder(view, interactor)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_add_photo, parent, false)
            ButtonAddHolder(view, interactor)
        }
    }

    /**
     * Before the first updateList the list is empty, so no rows are shown, not even the footer.
     */
    override fun getItemCount(): Int {
        return photoAnswers.size
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with three pairs the list holds four entries, so position 3 is the footer and
        // positions 0 to 2 are regular.
        return if (position == photoAnswers.size - 1) {
            FOOTER_VIEW_TYPE
        } else {
            REGULAR_VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == REGULAR_VIEW_TYPE) {
            val itemHolder = holder as ImageInputHolder
            val photoAnswer = photoAnswers[position]
            if (photoAnswer != null) {
                // Requires the Answer's answer field to be non-null; it is passed with the paired
                // interface to the image holder.
                itemHolder.bind(photoAnswer.first.answer!!, photoAnswer.second)
            }
        } else if (holder.itemViewType == FOOTER_VIEW_TYPE) {
            val footerHolder = holder as ButtonAddHolder
            footerHolder.bind()
        }
    }

}
