package br.com.evrovia.company.helper

import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest

object ImageViewHelper {

    /**
     * Loads the image at imageUrl into imageView (with Coil); a null url leaves it empty.
     */
    fun loadImage(imageView: ImageView, imageUrl: String?) {
        Coil.imageLoader(imageView.context).enqueue(
            ImageRequest.Builder(imageView.context)
                .data(imageUrl)
                .target(imageView)
                .build()
        )
    }
}
