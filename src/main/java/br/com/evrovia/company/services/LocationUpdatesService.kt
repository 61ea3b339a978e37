package br.com.evrovia.company.services

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import br.com.evrovia.company.activities.main.MainActivity
import br.com.evrovia.company.utils.LocationChannel
import br.com.evrovia.company.utils.NotificationUtils
import br.com.evrovia.company.utils.SessionInteractor
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

/**
 * Shares the contractor's location while they are switched on. MainActivity binds it while started;
 * once updates are requested the service is also started, and it runs in the foreground (notification
 * on LocationChannel) while nothing is bound, so the fixes go on in the background. Each fix is
 * written to contractors/<uid>/online, and a notification trigger calls back once when a fix comes
 * within TRIGGER_DISTANCE_METERS of its destination.
 */
class LocationUpdatesService : Service(), LocationListener {

    inner class LocalBinder : Binder() {
        val service: LocationUpdatesService get() = this@LocationUpdatesService
    }

    private val binder = LocalBinder()
    private var requestingUpdates = false
    private var trigger: Pair<Location, () -> Unit>? = null

    private val locationManager: LocationManager
        get() = getSystemService(LOCATION_SERVICE) as LocationManager

    override fun onBind(intent: Intent?): IBinder {
        stopForeground(STOP_FOREGROUND_REMOVE)
        return binder
    }

    override fun onRebind(intent: Intent?) {
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onRebind(intent)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        if (requestingUpdates) {
            val channel = LocationChannel()
            startForeground(channel.NOTIFICATION_ID, NotificationUtils.buildNotification(this,
                Intent(this, MainActivity::class.java), channel.CHANNEL_ID,
                channel.NOTIFICATION_TITLE.toString(), channel.VERBOSE_NOTIFICATION_CHANNEL_DESCRIPTION))
        }
        return true
    }

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates() {
        if (requestingUpdates) return
        requestingUpdates = true
        startService(Intent(applicationContext, LocationUpdatesService::class.java))
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, UPDATE_INTERVAL_MS,
            MIN_DISTANCE_METERS, this, Looper.getMainLooper())
    }

    /**
     * Stops sharing: no more fixes, and the contractor's online node is removed.
     */
    fun removeLocationUpdates() {
        requestingUpdates = false
        locationManager.removeUpdates(this)
        presence()?.setValue(null)
        stopSelf()
    }

    fun startNotificationTrigger(lat: Double, lng: Double, callback: () -> Unit) {
        trigger = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
        } to callback
    }

    fun stopNotificationTrigger() {
        trigger = null
    }

    override fun onLocationChanged(location: Location) {
        presence()?.setValue(mapOf("lat" to location.latitude, "lng" to location.longitude, "updated_at" to location.time))
        trigger?.let { (destination, callback) ->
            if (location.distanceTo(destination) <= TRIGGER_DISTANCE_METERS) {
                trigger = null
                callback()
            }
        }
    }

    private fun presence() = SessionInteractor.getUser(this)?.uid?.let { uid ->
        Firebase.database.reference
            .child(MainActivity.FIREBASE_CHILD_CONTRACTORS)
            .child(uid)
            .child(MainActivity.FIREBASE_CHILD_PRESENCE)
    }

    override fun onDestroy() {
        locationManager.removeUpdates(this)
        super.onDestroy()
    }

    companion object {
        private const val UPDATE_INTERVAL_MS = 10_000L
        private const val MIN_DISTANCE_METERS = 10f
        private const val TRIGGER_DISTANCE_METERS = 500f
    }
}
