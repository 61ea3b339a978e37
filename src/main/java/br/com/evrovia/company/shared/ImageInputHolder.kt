/*
 * Binds one row of an editable image list: it shows a picture from remote storage or from a local
 * file, reports delete taps through ItemInteraction, and lets upload code restyle the row's
 * progress bar. Each bind wires all three again, because holders are reused for other rows. After
 * bind, calls on the passed ImageInputHolderInterface reach this row's bar.
 */
package br.com.evrovia.company.shared

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import br.com.evrovia.company.R
import br.com.evrovia.company.services.FirebaseUploader
import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.io.File

class ImageInputHolder(itemView: View, private var interactor: ItemInteraction) : RecyclerView.ViewHolder(itemView) {

    private val itemImg = itemView.findViewById<ImageView>(R.id.imageInputContentImg)
    private val itemBtnAction = itemView.findViewById<FloatingActionButton>(R.id.imageInputContentBtnAction)
    private val progressBar = itemView.findViewById<ProgressBar>(R.id.imageInputContentProgressBar)
    /**
     * Each holder gets its own uploader, used here only to turn a storage path into a download
     * URL.
     */
    private val firebaseUploader = FirebaseUploader()

    fun bind(url: String, callback: ImageInputHolderInterface){
        // Remote storage paths are resolved to a download URL; anything else is a local file
        if(url.startsWith("solicitation_services")) {
            // The URL arrives asynchronously, so the image is requested only after the lookup task
            // completes.
            firebaseUploader.getDownloadURL(url)
                    .addOnCompleteListener {
                        // A failed lookup leaves the image view as it was, and the failure
                        // listener below only prints the stack trace.
                        if (!it.isSuccessful) return@addOnCompleteListener
                        Coil.imageLoader(itemImg.context)
                                .enqueue(ImageRequest.Builder(itemImg.context).data(it.result.toString()).target(itemImg).build())
                    }
                    .addOnFailureListener { it.printStackTrace() }
        }else {
            Coil.imageLoader(itemImg.context)
                    .enqueue(ImageRequest.Builder(itemImg.context).data(File(url)).target(itemImg).build())
        }

        // Each bind replaces the listener. The position is read at click time, so it follows later
        // moves of the row, and it is RecyclerView.NO_POSITION (-1) once the holder is no longer
        // bound.
        itemBtnAction.setOnClickListener {
            interactor.onItemDelete(bindingAdapterPosition)
        }

        // The interface object holds a single callback, so binding it to another holder sends
        // later progress calls there instead.
        callback.callback = object : ImageInputHolderInterface.Callback {
            override fun onProgressUpdate(progress: Int) {
                progressBar.progressTintList = ColorStateList.valueOf(itemView.context.getColor(R.color.colorAccent))
                progressBar.scaleY = 1f
                progressBar.isIndeterminate = false
                // Progress is passed through unchanged, and onCompleted treats 100 as full.
                progressBar.progress = progress
            }

            override fun onCompleted() {
                // Completion turns the bar dark green and forces it to 100, whatever the last
                // update was.
                progressBar.progressTintList = ColorStateList.valueOf(itemView.context.getColor(R.color.colorAccentDarkGreen))
                progressBar.scaleY = 1f
                progressBar.isIndeterminate = false
                progressBar.progress = 100
            }

            override fun onPaused() {
                progressBar.progressTintList = ColorStateList.valueOf(itemView.context.getColor(R.color.colorAccent))
                // Paused shows an indeterminate bar at three times the height; the other states
                // set scaleY back to 1 and the bar back to determinate.
                progressBar.isIndeterminate = true
                progressBar.scaleY = 3f
            }
        }
    }
}
