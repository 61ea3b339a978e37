package br.com.evrovia.company.helper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionHelpers {

    fun getPermissionNotification(activity: Activity, requestCode: Int): Boolean =
        getPermission(activity, activity, requestCode, Manifest.permission.POST_NOTIFICATIONS)

    fun getPermissionCamera(activity: Activity, requestCode: Int): Boolean =
        getPermission(activity, activity, requestCode, Manifest.permission.CAMERA)

    /**
     * True when fine location is already granted; otherwise asks for it, and the answer comes back
     * in the activity's onRequestPermissionsResult under requestCode.
     */
    fun getPermissionLocation(context: Context, activity: Activity, requestCode: Int): Boolean =
        getPermission(context, activity, requestCode,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    private fun getPermission(context: Context, activity: Activity, requestCode: Int, vararg permissions: String): Boolean {
        if (ContextCompat.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        ActivityCompat.requestPermissions(activity, arrayOf(*permissions), requestCode)
        return false
    }

    /**
     * Opens the system screen with this app's settings, where the user can grant what was refused.
     */
    fun openAppSettings(context: Context, packageName: String) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
