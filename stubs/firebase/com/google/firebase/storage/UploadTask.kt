// Stand-in for Firebase Storage: an upload, copied in chunks on a background thread into
// <target>.part (whose file URI is the upload session) and renamed to <target> when whole.
// Progress and completion reach the listeners on the main looper.
package com.google.firebase.storage

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import kotlin.concurrent.thread

/**
 * Copies the file into a local folder on a daemon thread, where Firebase Storage would send it to
 * a bucket on a server. Unlike the real UploadTask, it has no pause, resume or cancel methods, so
 * isCanceled can never become true. Its progress listeners are plain Kotlin functions, not the
 * OnProgressListener objects that the real addOnProgressListener takes.
 */
class UploadTask internal constructor(source: File, part: File, resume: Boolean) :
    Task<UploadTask.TaskSnapshot>() {

    class TaskSnapshot internal constructor(
        val bytesTransferred: Long,
        val totalByteCount: Long,
        val uploadSessionUri: Uri?
    )

    private val completion = TaskCompletionSource<TaskSnapshot>()
    private val task = completion.task
    private val progressListeners = CopyOnWriteArrayList<(TaskSnapshot) -> Unit>()

    init {
        thread(isDaemon = true, name = "storage-upload") { upload(source, part, resume) }
    }

    /** A resumed upload skips the bytes its session file already holds. */
    private fun upload(source: File, part: File, resume: Boolean) {
        val main = Handler(Looper.getMainLooper())
        try {
            check(part.name.endsWith(PART)) { "Not an upload session: $part" }
            if (!resume) part.delete()
            part.parentFile?.mkdirs()
            val session = Uri.fromFile(part)
            val total = source.length()
            var sent = part.length()
            FileInputStream(source).use { input ->
                FileOutputStream(part, true).use { output ->
                    input.channel.position(sent)
                    val buffer = ByteArray(CHUNK)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        sent += read
                        val snapshot = TaskSnapshot(sent, total, session)
                        main.post { progressListeners.forEach { it(snapshot) } }
                    }
                }
            }
            val target = File(part.path.removeSuffix(PART))
            if (!part.renameTo(target)) throw IOException("Cannot store $target")
            val done = TaskSnapshot(sent, total, session)
            main.post { completion.setResult(done) }
        } catch (e: Exception) {
            main.post { completion.setException(e) }
        }
    }

    fun addOnProgressListener(listener: (TaskSnapshot) -> Unit): UploadTask =
        apply { progressListeners.add(listener) }

    /** Nothing here pauses an upload (its callers never call pause), so these are never called. */
    fun addOnPausedListener(@Suppress("UNUSED_PARAMETER") listener: (TaskSnapshot) -> Unit): UploadTask = this

    override fun addOnCompleteListener(listener: OnCompleteListener<TaskSnapshot>): UploadTask =
        apply { task.addOnCompleteListener { listener.onComplete(this) } }

    override fun addOnSuccessListener(listener: OnSuccessListener<in TaskSnapshot>): UploadTask =
        apply { task.addOnSuccessListener(listener) }

    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in TaskSnapshot>): UploadTask =
        apply { task.addOnSuccessListener(activity, listener) }

    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in TaskSnapshot>): UploadTask =
        apply { task.addOnSuccessListener(executor, listener) }

    override fun addOnFailureListener(listener: OnFailureListener): UploadTask =
        apply { task.addOnFailureListener(listener) }

    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener): UploadTask =
        apply { task.addOnFailureListener(activity, listener) }

    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener): UploadTask =
        apply { task.addOnFailureListener(executor, listener) }

    override fun getException(): Exception? = task.exception

    override fun getResult(): TaskSnapshot = task.result

    override fun <X : Throwable> getResult(exceptionType: Class<X>): TaskSnapshot = task.getResult(exceptionType)

    override fun isCanceled(): Boolean = task.isCanceled

    override fun isComplete(): Boolean = task.isComplete

    override fun isSuccessful(): Boolean = task.isSuccessful

    internal companion object {
        const val PART = ".part"
        private const val CHUNK = 64 * 1024
    }
}
