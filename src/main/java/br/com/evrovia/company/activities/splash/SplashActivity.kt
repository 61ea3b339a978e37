package br.com.evrovia.company.activities.splash

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import br.com.evrovia.company.R
import br.com.evrovia.company.activities.login.LoginActivity
import br.com.evrovia.company.activities.main.MainActivity
import br.com.evrovia.company.helper.PermissionHelpers
import br.com.evrovia.company.utils.SessionInteractor

/**
 * Request codes route the answers: the three permission codes come back in
 * onRequestPermissionsResult, and REQUEST_CODE comes back in onActivityResult from the overlay
 * settings screen.
 */
class SplashActivity : AppCompatActivity() {

    companion object {
        private const val LOCATION_REQUEST_CODE = 1000
        private const val NOTIFICATION_REQUEST_CODE = 1001
        private const val CAMERA_REQUEST_CODE = 1002
        private const val REQUEST_CODE = 10101
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishing in onCreate skips onStart, so no permission prompt appears when the splash
        // closes at once.
        if (conditionToClose()) {
            finish()
        }
    }

    /**
     * onStart runs each time the splash becomes visible again, for example after returning from
     * the settings screen, so these requests and checks repeat. One permission is asked at a time
     * (a request made while another prompt is up comes back at once as cancelled): each answer in
     * onRequestPermissionsResult asks for the next one.
     */
    override fun onStart() {
        super.onStart()

        // Notifications need a runtime permission only from Android 13 (Tiramisu).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionHelpers.getPermissionNotification(
                this,
                NOTIFICATION_REQUEST_CODE
            )) return
        }

        // Solicitar permissão para a câmera
        if (!PermissionHelpers.getPermissionCamera(this, CAMERA_REQUEST_CODE)) return

        // Navigation continues here only when getPermissionLocation returns true. Otherwise the
        // flow resumes in onRequestPermissionsResult under LOCATION_REQUEST_CODE.
        if (PermissionHelpers.getPermissionLocation(
                this,
                this,
                LOCATION_REQUEST_CODE
            )
        ) {
            checkDraw()
        }
    }

    //Fecha quando a tarefa já existe e a activity foi aberta pelo ícone do launcher
    //this.intent.hasCategory(Intent.CATEGORY_LAUNCHER) e this.intent.action == Intent.ACTION_MAIN -> aberto através do ícone
    private fun conditionToClose(): Boolean {
        // True when the task already holds other activities below this one. A second tap on the
        // launcher icon then returns to the task instead of stacking a new splash on it.
        return (!this.isTaskRoot
                && this.intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && this.intent.action == Intent.ACTION_MAIN)
    }

    //verifica se está logado
    private fun checkIsLogged() {
        // Back from the overlay settings both onStart and onActivityResult get here; only the
        // first opens Main or Login.
        if (isFinishing) return
        val isLogged = SessionInteractor.isLogged(this)
        if (isLogged == true) {
            startActivity(Intent(this, MainActivity::class.java))
        } else if (isLogged == false) {
            startActivity(Intent(this, LoginActivity::class.java))
        }
        // The splash finishes in every case, so it never stays on the back stack under Main or
        // Login.
        finish()
    }

    /**
     * The overlay permission is required before the session check. Without it the user is sent to
     * the system settings screen.
     */
    private fun checkDraw() {
        if (Settings.canDrawOverlays(this)) {
            checkIsLogged()
        } else {
            checkDrawOverlayPermission()
        }
    }

    private fun checkDrawOverlayPermission() {
        if (!Settings.canDrawOverlays(this)) {
            // send user to the device settings
            val myIntent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:$packageName")
            )
            // resultCode is not used in onActivityResult. canDrawOverlays is read again there
            // instead.
            startActivityForResult(myIntent, REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            // Check if the permission is granted or not.
            if (Settings.canDrawOverlays(this)) {
                checkIsLogged()
            } else { //Permission is not available
                // On refusal the splash stays open with only this toast, until onStart runs again.
                Toast.makeText(
                    this,
                    R.string.permission_denied,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }


    //valida todas as permissões solicitadas
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Both the grant and the "no" answer lead to checkDraw, so a location refusal does not
            // block the app. The "yes" button only opens settings, and onStart retries when the
            // user returns.
            LOCATION_REQUEST_CODE -> { //Permissão de localização
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SessionInteractor.setRequestPermission(this, true)
                    checkDraw()
                } else {
                    AlertDialog.Builder(this)
                        .setTitle(R.string.alert_heads_up)
                        .setMessage(R.string.permission_location_denied_message)
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.alert_yes))
                        { _, _ ->
                            PermissionHelpers.openAppSettings(this, this.packageName)
                        }
                        .setNegativeButton(getString(R.string.alert_no)) { _, _ ->
                            SessionInteractor.setRequestPermission(this, false)
                            checkDraw()
                        }
                        .create().apply {
                            // Outside touches cannot close the dialog, but setCancelable(true)
                            // lets the back key close it without calling checkDraw.
                            setCanceledOnTouchOutside(false)
                            show()
                        }
                }
            }

            //Permissão de notificação
            NOTIFICATION_REQUEST_CODE -> {
                // Only an explicit denial shows the dialog, and an empty array from a cancelled
                // request is ignored. Any answer goes on to the next permission.
                if ((grantResults.isNotEmpty()) && (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                    AlertDialog.Builder(this)
                        .setTitle(R.string.alert_heads_up)
                        .setMessage(R.string.permission_notification_denied_message)
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.alert_yes))
                        { _, _ ->
                            PermissionHelpers.openAppSettings(this, this.packageName)
                        }
                        .setNegativeButton(getString(R.string.alert_no))
                        { dialogInterface, _ ->
                            dialogInterface.dismiss()
                        }
                        .create().apply {
                            setCanceledOnTouchOutside(false)
                            show()
                        }
                }
                // Then the camera and location, as onStart would have asked.
                if (PermissionHelpers.getPermissionCamera(this, CAMERA_REQUEST_CODE)
                    && PermissionHelpers.getPermissionLocation(this, this, LOCATION_REQUEST_CODE)) {
                    checkDraw()
                }
            }
            CAMERA_REQUEST_CODE -> {
                if ((grantResults.isNotEmpty()) && (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                    AlertDialog.Builder(this)
                        .setTitle(R.string.alert_heads_up)
                        .setMessage(R.string.permission_camera_denied_message)
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.alert_yes))
                        { _, _ ->
                            PermissionHelpers.openAppSettings(this, this.packageName)
                        }
                        .setNegativeButton(getString(R.string.alert_no))
                        { dialogInterface, _ ->
                            dialogInterface.dismiss()

                        }
                        .create().apply {
                            setCanceledOnTouchOutside(false)
                            show()
                        }
                }
                // Then location, as onStart would have asked.
                if (PermissionHelpers.getPermissionLocation(this, this, LOCATION_REQUEST_CODE)) {
                    checkDraw()
                }
            }
        }
    }
}
