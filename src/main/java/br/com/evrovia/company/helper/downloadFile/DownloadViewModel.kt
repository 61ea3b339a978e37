package br.com.evrovia.company.helper.downloadFile

import android.content.Context
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads a new version of the app into the app's external downloads folder, reporting the
 * percentage as it goes, then the file's path; a failure carries the HTTP status, or 0 when there
 * was no answer.
 */
class DownloadViewModel(context: Context, private val versionDescription: String?) : CoroutineViewModel() {

    private val folder: File = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.cacheDir

    fun downloadFile(url: String): LiveData<FileDownloadEvent> {
        val events = MutableLiveData<FileDownloadEvent>()
        // Set in order on the main thread: postValue would drop all but the latest pending event.
        fun emit(event: FileDownloadEvent) { launch { events.value = event } }
        launch(Dispatchers.IO) {
            try {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body()
                    if (!response.isSuccessful || body == null) {
                        emit(FileDownloadEvent.Failure(response.code()))
                        return@use
                    }
                    val file = File(folder, "evrovia-${versionDescription ?: "update"}.apk")
                    val total = body.contentLength()
                    var done = 0L
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                done += read
                                if (total > 0) emit(FileDownloadEvent.Progress((100 * done / total).toInt()))
                            }
                        }
                    }
                    emit(FileDownloadEvent.Success(file.absolutePath))
                }
            } catch (e: Exception) {
                emit(FileDownloadEvent.Failure(0))
            }
        }
        return events
    }
}
