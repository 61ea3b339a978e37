/*
 * Runs as a WorkManager coroutine job that shows an upload notification naming the input path,
 * then publishes progress values 0 through 100, one second apart, and removes the notification
 * however the job ends.
 */
package br.com.evrovia.company.services

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import br.com.evrovia.company.utils.NotificationUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

const val KEY_IMAGE_URI = "KEY_IMAGE_URI"
class UploadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    companion object {
        /**
         * Pause after each progress step in milliseconds; 101 steps at 1000 ms make a full run
         * last about 101 seconds.
         */
        private const val delayDuration = 1000L
        const val Progress = "Progress"
    }
    override suspend fun doWork(): Result {
        val appContext = applicationContext
        val filePath = inputData.getString(KEY_IMAGE_URI)
        val notificationId = NotificationUtils.uploadNotification("Enviando $filePath", appContext)

        return try {
            for (i in 0..100) {
                val progress = workDataOf(Progress to i)
                setProgress(progress)
                delay(delayDuration)
            }
            Result.success()
        } catch (throwable: Throwable) {
            // When the coroutine is cancelled, the exception lands here and is logged and reported
            // as success; any other error gives failure.
            if (throwable is CancellationException) {
                Log.e("worker", "Cancelled")
                Result.success()
            } else {
                Result.failure()
            }
        } finally {
            // Runs on success, failure and cancellation alike, so the notification is removed in
            // every outcome.
            NotificationUtils.removeNotification(appContext, notificationId)
        }
    }
}
