package br.com.evrovia.company.services

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Handler
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import br.com.evrovia.company.R
import br.com.evrovia.company.activities.main.MainActivity
import br.com.evrovia.company.activities.splash.SplashActivity
import br.com.evrovia.company.utils.FirebaseChannel
import br.com.evrovia.company.utils.NotificationUtils
import br.com.evrovia.company.utils.SOLICITATION_OFFER_VIBRATION_PATTERN

/**
 * Foreground service that shows an overlay over other apps, vibrates and loops a sound until the
 * next button or BACK dismisses it.
 */
class MainSystemService : Service() {

    // Layout view
    private var floatyView: View? = null
    private lateinit var windowManager: WindowManager

    private var btnNext: Button? = null

    // Vibration
    private lateinit var vibrator: Vibrator

    // Ringtone
    private var player: MediaPlayer? = null

    // Executed when the service is created
    override fun onCreate() {
        super.onCreate()

        // Foreground notification id
        startForeground(12345678, getForegroundNotification())

        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator

        addOverlayView()
        setVibrate()
        playRingtone()
    }

    /**
     * Reuses the active foreground notification if present, otherwise builds a new one.
     */
    private fun getForegroundNotification(): Notification {
        val context = this
        val activityIntent = Intent(context, MainActivity::class.java)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // An active notification with this id is reused rather than rebuilt.
        notificationManager.activeNotifications.forEach {
            if (it.id == 12345678) {
                return it.notification
            }
        }

        return NotificationUtils.buildNotification(
            context = context,
            intent = activityIntent,
            channelId = FirebaseChannel().CHANNEL_ID,
            messageTitle = getString(R.string.app_name),
            messageBody = ""
        )
    }

    private fun setVibrate() {
        if (vibrator.hasVibrator()) {
            val pattern = SOLICITATION_OFFER_VIBRATION_PATTERN
            // Repeat index 5 loops from the sixth entry until cancel() runs, so the pattern needs
            // at least six entries.
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, 5))
        }
    }

    private fun playRingtone() {
        // No sound when there is no default notification URI. The safe calls also cover create
        // returning null.
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)?.let {
            player = MediaPlayer.create(this, it)
            // Sound starts 2.5 s after creation and loops until stop() in onDestroy.
            Handler().postDelayed({
                player?.run {
                    isLooping = true
                }
                player?.start()
            }, 2500)
        }
    }

    private fun addOverlayView() {
        // Flags 0 leaves the window focusable, so BACK reaches the interceptor layout.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            0, PixelFormat.TRANSLUCENT).apply {
            gravity = Gravity.CENTER_VERTICAL or Gravity.START
            x = 0
            y = 0
        }

        val interceptorLayout = object: FrameLayout(this) {

            override fun dispatchKeyEvent(event: KeyEvent): Boolean {

                // Only fire on the ACTION_DOWN event, or you'll get two events (one for _DOWN, one for _UP)
                if (event.action == KeyEvent.ACTION_DOWN) {

                    // Check if the BACK button is pressed
                    if (event.keyCode == KeyEvent.KEYCODE_BACK) {

                        // As we've taken action, return true to consume the event
                        this@MainSystemService.stopSelf()
                        return true
                    }
                }
                // Otherwise don't intercept the event
                return super.dispatchKeyEvent(event)
            }
        }

        // LayoutInflator
        val layoutInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Because a root is passed, inflate attaches the layout and returns interceptorLayout
        // itself, so the window added below handles BACK.
        floatyView = layoutInflater.inflate(R.layout.floating_view, interceptorLayout)

        // Next button
        btnNext = floatyView?.findViewById<Button>(R.id.floatingViewBtnNext)

        // Inset a listener
        btnNext?.setOnClickListener {
            // Start next activity
            openSplashActivity()
            // Stop
            stopSelf()
        }

        // Inset a view
        windowManager.addView(floatyView, params)
    }

    private fun openSplashActivity() {
        Intent(this, SplashActivity::class.java).apply {
            // NEW_TASK is required to start an activity from a service. CLEAR_TASK makes the app
            // open fresh at the splash screen.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Remove the overlay view
        floatyView?.run {
            windowManager.removeView(this)
            // Cleared, so the destroyed service keeps no reference to the removed window.
            floatyView = null
        }
        // Stop vibration
        vibrator.cancel()

        // Stop ringtone; released and cleared, so the delayed start finds no player
        player?.stop()
        player?.release()
        player = null

        // Stop foregroundService
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    /**
     * Only started, never bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
