/*
 * Works in two passes: a power-of-two subsampled decode keeps memory low, then an exact scale
 * brings the longer side down to MAX_SIZE.
 */
package br.com.evrovia.company.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks a camera photo in place before it is uploaded: at most MAX_SIZE pixels on its longer
 * side, saved as JPEG at QUALITY.
 */
class ImageCompressionHelper(@Suppress("UNUSED_PARAMETER") context: Context) {

    fun compressImage(filePath: String) {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(filePath, bounds)
        var sampleSize = 1
        // Doubles while another halving still leaves at least MAX_SIZE; e.g. for 4000 px, 2000 ≥
        // 1280 gives 2, then 1000 < 1280 stops, so about 2000 px is decoded.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_SIZE) sampleSize *= 2
        // An unreadable file decodes to null and is left untouched.
        val bitmap = BitmapFactory.decodeFile(filePath, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            ?: return
        val scale = MAX_SIZE.toFloat() / maxOf(bitmap.width, bitmap.height)
        // A photo already within MAX_SIZE is only re-encoded.
        val scaled = if (scale < 1f) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        } else bitmap
        FileOutputStream(File(filePath)).use { scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
    }

    companion object {
        private const val MAX_SIZE = 1280
        private const val QUALITY = 80
    }
}
