/*
 * Runs UploadWorker through WorkManager with an image path as input. It checks that, once the
 * worker reports progress 0, notification 103 is shown on the upload_worker channel naming the
 * path and the work is RUNNING. It then checks that cancelling the work removes every notification
 * and leaves the work CANCELLED.
 */
package br.com.evrovia.company.services

import android.app.Notification
import android.app.NotificationManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import br.com.evrovia.company.ScreenTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class UploadWorkerTest : ScreenTestBase() {

    @Test
    fun uploadShowsItsPathAndProgressUntilCancelled() {
        val workManager = WorkManager.getInstance(app)
        val path = "/data/checklist/101/foto.jpg"
        val request = OneTimeWorkRequestBuilder<UploadWorker>().setInputData(workDataOf(KEY_IMAGE_URI to path)).build()
        workManager.enqueue(request)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val info = { workManager.getWorkInfoById(request.id).get() }

        var progress = -1
        // Progress reads as -1 until the worker reports any, so the wait ends at the worker's
        // first report.
        waitUntil { progress = info().progress.getInt(UploadWorker.Progress, -1); progress >= 0 }
        assertEquals(0, progress)
        val shown = notifications.getNotification(103)
        assertEquals("upload_worker", shown.channelId)
        assertEquals("Enviando $path", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(WorkInfo.State.RUNNING, info().state)

        workManager.cancelWorkById(request.id)
        waitUntil { notifications.size() == 0 && info().state == WorkInfo.State.CANCELLED }
    }
}
