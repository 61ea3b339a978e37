/*
 * Handles pushes and token refreshes from Firebase Cloud Messaging. In onCreate the service
 * registers itself as a process lifecycle observer, and in onDestroy it removes itself, so a flag
 * tracks whether the app is in the foreground. A data message is handled only while the user's
 * notification setting is on. It then shows a notification built from the "title" and "body" keys.
 * If the app is in the background and overlay permission is granted, it also restarts
 * MainSystemService in the foreground. A new token is always saved to the session but is posted to
 * the server only when a login token exists.
 */
package br.com.evrovia.company.services

import android.content.Intent
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import br.com.evrovia.company.api.repository.UserApiRepository
import br.com.evrovia.company.api.retrofitConfig.BaseClient
import br.com.evrovia.company.api.route.UserAPI
import br.com.evrovia.company.pojo.DeviceToken
import br.com.evrovia.company.utils.NotificationUtils
import br.com.evrovia.company.utils.SessionInteractor
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService(), LifecycleObserver {

    /**
     * Starts as true, so a message that arrives before the first ON_START is handled as if the app
     * were in the background.
     */
    private var isRunningBackground = true

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        isRunningBackground = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        isRunningBackground = true
    }

    override fun onCreate() {
        super.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onDestroy() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        super.onDestroy()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.data.apply {
            // Check if user turn on or off notification
            if (SessionInteractor.isUserTurnOn(this@FirebaseMessagingService)) {
                // Show notification
                NotificationUtils.serverNotification(
                    context = this@FirebaseMessagingService,
                    messageTitle = this["title"],
                    messageBody = this["body"]
                )

                // The overlay service starts only when the app is not visible and the system
                // allows drawing over other apps.
                if (isRunningBackground && Settings.canDrawOverlays(this@FirebaseMessagingService)) {
                    launchMainService()
                }
            }
        }
    }

    private fun launchMainService() {
        // Stopping and then starting the same intent restarts MainSystemService, so its onCreate
        // runs again and brings up the overlay, vibration and ringtone afresh.
        Intent(this, MainSystemService::class.java)
            .apply {
                // Kill service
                stopService(this)

                // Restart it in the foreground
                startForegroundService(this)
            }
    }

    /**
     * Stores a new FCM token and sends it to the server.
     */
    override fun onNewToken(token: String) {
        // An empty token is ignored: nothing is stored or sent.
        if(token.isNotEmpty()) {
            val deviceToken = DeviceToken(token)

            SessionInteractor.setFCMToken(this, token)

            sendRegistrationToServer(deviceToken)
        }
    }

    private fun sendRegistrationToServer(deviceToken: DeviceToken) {
        // GlobalScope is used, so the request is not tied to the lifetime of this service.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                // Verify if have a user logged
                if (BaseClient.token.isNullOrEmpty()) {
                    // Without a session token in BaseClient, the request is skipped and the FCM
                    // token stays stored only on the device.
                    return@launch
                }

                // define a api service
                val apiService = BaseClient.getApi().create(UserAPI::class.java)

                // init request repository
                UserApiRepository(api = apiService).run {
                    // Failures of the request itself are printed here, while errors in building
                    // the client reach the outer catch and are logged.
                    try {
                        // Send the device token
                        sendDeviceIdAsync(deviceToken = deviceToken)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                Log.e(this.javaClass.name, e.message, e.cause)
            }
        }
    }
}
