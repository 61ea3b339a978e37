/*
 * Robolectric tests of push handling: a data message delivered to FirebaseMessagingService posts a
 * notification and, depending on the contractor's on-duty flag, whether an activity is in front
 * and the draw-over-apps permission, also starts MainSystemService. That service shows a window
 * overlay, vibrates and loops the default notification sound until its Next button or Back
 * dismisses it. The @Before step creates the process lifecycle provider so the app can tell
 * foreground from background, registers the default notification sound with ShadowMediaPlayer so
 * it can be prepared, and records each created player. push() delivers one message, alert() turns
 * the queued start into a running service, and assertDismissed checks its teardown. The last test
 * checks how onNewToken stores a token and sends it to the backend.
 */
package br.com.evrovia.company.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import android.os.Vibrator
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import br.com.evrovia.company.R
import br.com.evrovia.company.ScreenTestBase
import br.com.evrovia.company.activities.login.LoginActivity
import br.com.evrovia.company.activities.splash.SplashActivity
import br.com.evrovia.company.backend.Backend
import br.com.evrovia.company.utils.SOLICITATION_OFFER_VIBRATION_PATTERN
import br.com.evrovia.company.utils.SessionInteractor
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadows.util.DataSource
import java.time.Duration

class PushMessagingTest : ScreenTestBase() {

    /**
     * Set by the create listener to the most recent MediaPlayer the app made; it stays null until
     * one is made, so tests that use it with !! rely on the alert having started its sound.
     */
    private var player: MediaPlayer? = null
    /**
     * These are getters, so each access looks the system service up again and reads its current
     * shadow.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val vibrator get() = shadowOf(app.getSystemService(Vibrator::class.java))

    @Before
    fun startProcessLifecycle() {
        // The system creates the manifest's providers when the process starts; Robolectric does not.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java,
            "br.com.evrovia.company.lifecycle-process")
        // The device's default notification sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), ShadowMediaPlayer.MediaInfo())
        // Only the latest player is kept, so if two were created the tests would see the second.
        ShadowMediaPlayer.setCreateListener { created, _ -> player = created }
    }

    /**
     * Each call builds a fresh FirebaseMessagingService and hands it the same data-only message,
     * with title and body carried as data keys.
     */
    private fun push() = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("to").addData("title", "Nova solicitação")
            .addData("body", "Guincho na Av. Paulista").build())

    /** The MainSystemService that the push started, created as the system would; null when none. */
    private fun alert(): MainSystemService? {
        // Started services queue up on the shadow application. The loop drains intents until one
        // names MainSystemService, discarding any others, and yields null once the queue is empty.
        // Because intents are consumed, a later call sees only services started after this one.
        var intent: Intent?
        do intent = shadowOf(app).nextStartedService
        while (intent != null && intent.component?.className != MainSystemService::class.java.name)
        // The overlay, vibration and sound exist only after create() runs the service's onCreate
        // here; starting it alone does not run it.
        return intent?.let { Robolectric.buildService(MainSystemService::class.java, it).create().get() }
    }

    /**
     * These are the views the service added through its own WindowManager, read from Robolectric's
     * window manager shadow. An empty list means no overlay is attached.
     */
    private fun overlays(service: MainSystemService) =
        Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java)).views

    private fun assertDismissed(service: MainSystemService) {
        // The system destroys a service that stopped itself; Robolectric leaves that to the test.
        assertTrue(shadowOf(service).isStoppedBySelf)
        service.onDestroy()
        // After onDestroy, the overlay must be removed and the vibration cancelled. The player
        // must also be released, since END is the state a MediaPlayer enters only on release().
        assertTrue(overlays(service).isEmpty())
        assertFalse(vibrator.isVibrating)
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
        // The foreground notification must be both stopped and removed, not just demoted.
        assertTrue(shadowOf(service).isForegroundStopped && shadowOf(service).notificationShouldRemoved)
    }

    @Test
    fun pushWhileAwayAlertsOverOtherAppsAndNextOpensTheApp() {
        // turnOn = true puts the contractor on duty; the next test shows that off duty the push
        // posts nothing.
        signIn(turnOn = true)
        push()
        // The notification with id 0 is the push's own. It uses the FCM default channel and takes
        // its title and text from the data keys.
        val shown = notifications.getNotification(0)
        assertEquals("fcm_default_channel", shown.channelId)
        assertEquals("Nova solicitação", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Guincho na Av. Paulista", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        val service = alert()!!
        assertEquals(12345678, shadowOf(service).lastForegroundNotificationId)
        // single() fails if the service added no overlay or more than one.
        val overlay = overlays(service).single()
        // TYPE_APPLICATION_OVERLAY is the window type drawn over other apps, which is why the
        // alert needs the draw-overlays permission checked in the next test.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            (overlay.layoutParams as WindowManager.LayoutParams).type)
        assertTrue(vibrator.isVibrating)
        assertArrayEquals(SOLICITATION_OFFER_VIBRATION_PATTERN, vibrator.pattern)
        // The repeat value is an index into the pattern: after one pass the vibration loops back
        // to element 5 until it is cancelled.
        assertEquals(5, vibrator.repeat)
        // Advancing the main looper 2.5 s lets any posted or delayed start of the sound run before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertTrue(player!!.isPlaying && player!!.isLooping)

        overlay.findViewById<Button>(R.id.floatingViewBtnNext).performClick()
        assertDismissed(service)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, opened.component!!.className)
        // The app reopens at SplashActivity in a new, cleared task, because a service has no task
        // of its own to start an activity in.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, opened.flags)
    }

    @Test
    fun alertOnlyWhenOnAwayAndAllowedToDrawOverApps() {
        // Off duty, the push is dropped: there is neither a notification nor an alert.
        signIn(turnOn = false)
        push()
        assertEquals(0, notifications.size())
        assertNull(alert())

        // On duty with an activity resumed in front, the push only posts a notification.
        SessionInteractor.setUserTurnOn(app, true)
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup()
        push()
        assertEquals(1, notifications.size())
        assertNull(alert())

        // ProcessLifecycleOwner reports the app's stop only after a short delay, so the looper is
        // advanced 1 s before the app counts as in the background.
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Even in the background, the alert appears only while drawing over other apps is allowed.
        ShadowSettings.setCanDrawOverlays(false)
        push()
        assertNull(alert())
        ShadowSettings.setCanDrawOverlays(true)
        push()
        assertTrue(alert() != null)
    }

    @Test
    fun backDismissesTheAlert() {
        // No push is involved: creating the service is enough to put up its overlay.
        val service = Robolectric.buildService(MainSystemService::class.java).create().get()
        val overlay: View = overlays(service).single()
        // A true result means the overlay consumed the Back key.
        assertTrue(overlay.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertDismissed(service)
        // Unlike Next, Back dismisses the alert without opening any activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun newTokenIsStoredAndSentOnlyWithASession() {
        // This is the signed-in company's entry in the backend's live data; its device_token is
        // set by the PUT /contractor/devices route.
        val contractor = Backend.data.getAsJsonArray("contractors").map { it.asJsonObject }
            .first { it["uid"].asString == COMPANY }
        val messaging = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
        // Before sign-in, the token is still saved locally.
        messaging.onNewToken("fcm-without-session")
        idle()
        assertEquals("fcm-without-session", SessionInteractor.getFCMToken(app))

        signIn()
        messaging.onNewToken("fcm-signed-in")
        // Once signed in, a new token reaches the backend as well as local storage.
        waitUntil { contractor["device_token"]?.asString == "fcm-signed-in" }
        assertEquals("fcm-signed-in", SessionInteractor.getFCMToken(app))

        // An empty token is ignored, and the stored one stays.
        messaging.onNewToken("")
        assertEquals("fcm-signed-in", SessionInteractor.getFCMToken(app))
    }
}
