// Stand-in for Firebase Storage: a path in the bucket folder.
package com.google.firebase.storage

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.File
import java.io.FileNotFoundException

class StorageReference internal constructor(private val root: File, private val path: String) {

    fun child(pathString: String): StorageReference =
        StorageReference(root, "$path/$pathString".split('/').filter { it.isNotEmpty() }.joinToString("/"))

    fun putFile(uri: Uri): UploadTask =
        UploadTask(File(uri.path!!), File(root, path + UploadTask.PART), resume = false)

    /** Resumes the upload that sessionUri names, wherever it goes; metadata is not kept. */
    fun putFile(uri: Uri, @Suppress("UNUSED_PARAMETER") metadata: StorageMetadata, sessionUri: Uri): UploadTask =
        UploadTask(File(uri.path!!), File(sessionUri.path!!), resume = true)

    /** The stored copy's file URI; fails when nothing is stored here. */
    val downloadUrl: Task<Uri>
        get() {
            val file = File(root, path)
            val source = TaskCompletionSource<Uri>()
            Handler(Looper.getMainLooper()).post {
                if (file.isFile) source.setResult(Uri.fromFile(file))
                else source.setException(FileNotFoundException("No object at $path"))
            }
            return source.task
        }
}
