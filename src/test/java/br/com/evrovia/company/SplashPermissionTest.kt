/*
 * Checks how SplashActivity handles missing permissions when it starts: the runtime prompts for
 * notifications, camera and location, the answer to the location prompt, and the draw-over-apps
 * setting. Each test takes back a grant the base class gave and builds splash through splash(). It
 * then plays the system's side by hand: it delivers the permission or activity result and moves
 * the controller through pause, stop, restart and resume in the system's order. started drains the
 * activities splash launched since the previous call, so each assertion sees only what happened
 * after the one before.
 */
package br.com.evrovia.company

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.com.evrovia.company.activities.login.LoginActivity
import br.com.evrovia.company.activities.splash.SplashActivity
import br.com.evrovia.company.utils.SessionInteractor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

class SplashPermissionTest : ScreenTestBase() {

    /**
     * Both location permissions are requested together, so their results are passed as a pair.
     */
    private val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    private val login = LoginActivity::class.java.name

    /** What activity started since last asked: class names, or actions for the system's screens. */
    private fun started(activity: Activity) =
        generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className ?: it.action }.toList()

    /**
     * setup runs create, start and resume. idle then lets splash's first checks run and start a
     * prompt or the next screen.
     */
    private fun splash(): ActivityController<SplashActivity> =
        Robolectric.buildActivity(SplashActivity::class.java).setup().also { idle() }

    /** Splash asks for location and the user answers, delivered while the prompt covers it. */
    private fun answerLocation(result: Int): SplashActivity {
        // Location is denied so that splash asks for it, and login must not open while the answer
        // is pending.
        shadowOf(app).denyPermissions(*location)
        val controller = splash()
        val request = shadowOf(controller.get()).lastRequestedPermission
        assertArrayEquals(location, request.requestedPermissions)
        assertFalse(login in started(controller.get()))
        // On a grant, the permission is granted before the result arrives. The result reaches a
        // paused splash and resume follows, the order in which the prompt closes.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(*location)
        controller.pause().get().onRequestPermissionsResult(request.requestCode, location, intArrayOf(result, result))
        controller.resume()
        idle()
        return controller.get()
    }

    @Test
    fun recordsTheLocationAnswer() {
        // answerLocation is called twice here, each time with a new splash. A grant goes straight
        // to login and leaves the request-permission flag true. A denial shows a dialog, and its
        // negative button sets the flag to false before login opens.
        assertTrue(login in started(answerLocation(PackageManager.PERMISSION_GRANTED)))
        assertTrue(SessionInteractor.getRequestPermission(app))

        val splash = answerLocation(PackageManager.PERMISSION_DENIED)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.permission_location_denied_message),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertFalse(login in started(splash))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(SessionInteractor.getRequestPermission(app))
        assertTrue(login in started(splash))
    }

    @Test
    fun asksOnePermissionAtATimeOnAFirstLaunch() {
        val camera = arrayOf(Manifest.permission.CAMERA)
        val notifications = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app).denyPermissions(*location, *camera, *notifications)
        val splash = splash().get()
        // Notifications come first, then camera, then location, one prompt each, with no dialog in
        // between. Each prompt is read only after the previous one's result has been delivered.
        for (asked in listOf(notifications, camera, location)) {
            val prompt = shadowOf(splash).nextStartedActivityForResult.intent
            assertArrayEquals(asked, prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
            assertNull(ShadowDialog.getLatestDialog())
            shadowOf(app).grantPermissions(*asked)
            // The result is built the way the system's permission screen returns it, with the
            // names and a granted code for each name.
            shadowOf(splash).receiveResult(prompt, Activity.RESULT_OK, Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(asked.size) { PackageManager.PERMISSION_GRANTED }))
            idle()
        }
        assertTrue(login in started(splash))
    }

    @Test
    fun sendsToOverlaySettingsUntilAllowed() {
        // With overlays not allowed, splash opens only the system's overlay settings, addressed to
        // its own package.
        ShadowSettings.setCanDrawOverlays(false)
        val controller = splash()
        val splash = controller.get()
        val settings = shadowOf(splash).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
        assertEquals("package:${app.packageName}", settings.data.toString())
        assertEquals(listOf(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), started(splash))

        // Back from settings: restarted, then the result, then resumed, as the system orders it.
        for (allowed in listOf(false, true)) {
            // Each return replays the order given above. While overlays are still not allowed,
            // splash opens settings again and not login. Once they are allowed, it opens login
            // exactly once.
            controller.pause().stop()
            ShadowSettings.setCanDrawOverlays(allowed)
            controller.restart()
            shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null)
            controller.resume()
            idle()
            val opened = started(splash)
            assertEquals(if (allowed) 1 else 0, opened.count { it == login })
            assertEquals(!allowed, Settings.ACTION_MANAGE_OVERLAY_PERMISSION in opened)
        }
        // Across both returns only one toast was shown, with the permission_denied text.
        assertEquals(app.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
