/*
 * Shows one checklist question's photos as a horizontal strip and reports each added or removed
 * photo's remote path to an external interactor. The adapter's callbacks either ask the interactor
 * for the camera or open a confirmation dialog whose positive button removes the item. populate
 * must run before addAnswer or any removal, since it creates the list the adapter shows. Each
 * added photo is uploaded at once. Progress, pause and completion go to the holder found by the
 * photo's local path. The upload's session URI is saved through AnswerFileUpload while the upload
 * runs and deleted when it completes.
 */
package br.com.evrovia.company.activities.checkList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager

import br.com.evrovia.company.R
import br.com.evrovia.company.pojo.Answer
import br.com.evrovia.company.services.FirebaseUploader
import br.com.evrovia.company.shared.ImageInputAdapter
import br.com.evrovia.company.shared.ImageInputHolderInterface
import br.com.evrovia.company.shared.ItemInteraction
import br.com.evrovia.company.shared.MarginItemDecoration

import coil.Coil
import coil.request.ImageRequest

import java.io.File

class ImageInput(
    context: Context, serviceId: Int, externalInteractor: ImageInputInteraction
) {
    private val firebaseUploader = FirebaseUploader()

    lateinit var rootView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var txtTitle: TextView
    private lateinit var inputInteraction: ImageInputInteraction
    private lateinit var adapter: ImageInputAdapter
    /**
     * Each answer is paired with the holder interface that receives its upload status; it is only
     * created by populate, so using it earlier throws.
     */
    private lateinit var imageList: MutableList<Pair<Answer, ImageInputHolderInterface>>
    private lateinit var workManager: WorkManager
    private lateinit var answerFileUpload: AnswerFileUpload
    private var serviceId: Int = -1

    init {
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.content_checklist_photos, LinearLayout(context), false)

        recyclerView = rootView.findViewById(R.id.content_photos_rv)
        // Each instance inflates the same layout, so no IDs keep several copies in one hierarchy
        // from sharing view IDs. (A generated ID could equal a question's ID, which its check box
        // or text field holds, and their saved states would then be restored into each other.)
        recyclerView.id = View.NO_ID
        val layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
            recyclerView.addItemDecoration(MarginItemDecoration(16))

        txtTitle = rootView.findViewById(R.id.content_photos_txt_title)
        txtTitle.id = View.NO_ID

        inputInteraction = externalInteractor

        // Positions passed to onItemDelete index imageList directly, so the adapter and this list
        // must stay in the same order.
        adapter = ImageInputAdapter(object : ItemInteraction {
            override fun onNewItem() {
                externalInteractor.requestCamera()
            }

            override fun onItemDelete(pos: Int) {
                dialogDelete(context, pos)
            }
        })

        workManager = WorkManager.getInstance(context)
        answerFileUpload = AnswerFileUpload(context)
        this.serviceId = serviceId
    }

    /**
     * Rebuilds the list from scratch on every call, dropping photos added earlier; a null list
     * gives an empty strip.
     */
    fun populate(title: String, imageList: List<Answer>?) {
        this.imageList = mutableListOf()
        imageList?.forEach {
            this.imageList.add(Pair(it, ImageInputHolderInterface()))
        }
        txtTitle.text = title

        adapter.updateList(this.imageList)

        recyclerView.adapter = adapter
    }

    private fun removeItem(position: Int) {
        // Throws if the answer is null; the interactor is told before the item leaves the list.
        // A photo taken here is listed by its local (absolute) path, but the answers hold its remote one.
        val path = imageList[position].first.answer!!
        inputInteraction.onRemoveImage(if (File(path).isAbsolute)
            firebaseUploader.buildRemotePathFor(rootView.context, serviceId, File(path).name)!! else path)
        imageList.removeAt(position)
        adapter.updateList(imageList)
        adapter.notifyItemRemoved(position)
    }

    /**
     * The interactor gets the remote path, while the list keeps the local path, because upload
     * callbacks and removeItem look items up by that local path. Throws if no remote path can be
     * built.
     */
    fun addAnswer(imagePath: String) {
        val file: File = File(imagePath)
        val remotePath = firebaseUploader.buildRemotePathFor(
            rootView.context, this.serviceId, file.name
        )
        inputInteraction.onAddNewImage(remotePath!!)
        imageList.add(Pair(Answer(imagePath, null), ImageInputHolderInterface()))
        adapter.updateList(imageList)
        // After the add, the new item sits at index size - 1, so a list of three becomes four and
        // index 3 is announced as one insertion.
        adapter.notifyItemRangeInserted(imageList.size - 1, 1)

        // Starts only after the item is listed, so the first progress event can already find its
        // holder.
        uploadImage(imagePath)
    }

    /**
     * Linear scan that returns the first matching holder. It returns null once the item has been
     * removed, which turns later upload callbacks into no-ops.
     */
    private fun getCallbackFrom(url: String): ImageInputHolderInterface? {
        for (item in imageList) {
            if (item.first.answer == url) {
                return item.second
            }
        }
        return null
    }

    private fun uploadImage(imagePath: String) {
        val upTask = firebaseUploader.uploadSolicitationImage(
            rootView.context, imagePath, this.serviceId
        )
        upTask?.addOnProgressListener {
            // For example, 512 of 2048 bytes gives 25.0, and toInt truncates it to 25.
            val progress = 100.0 * it.bytesTransferred / it.totalByteCount

            val callback = getCallbackFrom(imagePath)
            callback.let {
                it?.updateProgress(progress.toInt())
            }

            // Saved on every progress event, keyed by the local path, so the stored record holds
            // the latest session URI.
            it.uploadSessionUri?.let { uri ->
                answerFileUpload.saveUpload(AnswerFile(imagePath, uri.toString()))
            }
        }
            ?.addOnCompleteListener {

            val callback = getCallbackFrom(imagePath)
            callback.let {
                it?.completed()
            }
            // Task completion listeners fire on both success and failure, so the saved record is
            // dropped either way.
            answerFileUpload.deleteUpload(AnswerFile(imagePath))

        }?.addOnPausedListener {
            val callback = getCallbackFrom(imagePath)
            callback.let {
                it?.paused()
            }
        }
    }

    /**
     * onAddNewImage receives the remote path built from serviceId and the file name, not the path
     * given to addAnswer.
     */
    interface ImageInputInteraction {
        fun onAddNewImage(imagePath: String)
        fun onRemoveImage(imagePath: String)

        fun requestCamera()
    }

    /**
     * pos is captured when the dialog opens and is used again by removeItem when the user
     * confirms.
     */
    fun dialogDelete(ctx: Context, pos: Int) {
        val builder = AlertDialog.Builder(ctx)
        val inflater = LayoutInflater.from(ctx)
        val view = inflater.inflate(R.layout.dialog_image_input_content, null)
        val imageView = view.findViewById<ImageView>(R.id.imageView)
        val image = imageList[pos].first.answer

        // The preview is loaded from the answer itself, which is a local file path for photos
        // taken here and the stored value for answers from populate.
        Coil.imageLoader(imageView.context).enqueue(
            ImageRequest.Builder(imageView.context)
                .data(image)
                .target(imageView)
                .build()
        )

        builder.setTitle(ctx.getString(R.string.title_remove_img))
            .setView(view)
            .setPositiveButton(ctx.getString(R.string.action_remove)) { dialog, which ->
                removeItem(pos)
            }
            .setNegativeButton(ctx.getString(R.string.cancel)) { dialog, which ->
                dialog.dismiss()
            }

        val dialog = builder.create()
        dialog.show()
    }
}
