/*
 * Drives the connect button of MainActivity's home screen against Backend and the database, one
 * scenario per test. Each test signs in, launches the screen, clicks fragmentHomeBtnTurnOn and
 * checks the switch in SessionInteractor, the button's text and colour, and the node
 * contractors/COMPANY/online. Simulated GPS locations fill that node only while the screen is
 * switched on. Other tests cover a contractor who is signed out, a failed request, missing
 * location permission, and the new-version banner, whose click downloads the app file and opens
 * it. waitUntil and idle keep the main looper running so that callbacks and requests finish before
 * each check.
 */
package br.com.evrovia.company.activities.main

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import br.com.evrovia.company.R
import br.com.evrovia.company.ScreenTestBase
import br.com.evrovia.company.activities.login.LoginActivity
import br.com.evrovia.company.api.retrofitConfig.BaseClient
import br.com.evrovia.company.api.viewModel.userModel.UserVerificationViewModel
import br.com.evrovia.company.backend.Backend
import br.com.evrovia.company.utils.SessionInteractor
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class HomeActivateServiceTest : ScreenTestBase() {

    /**
     * This is the database node where the switched-on screen writes the latest location; it stays
     * empty while the screen is switched off.
     */
    private val online = "contractors/$COMPANY/online"
    /**
     * It is a getter, so each use fetches the LocationManager of the current application.
     */
    private val locationManager get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** A GPS fix, delivered as the system would to whoever requested updates. */
    private fun fix(lat: Double, lng: Double) = shadowOf(locationManager).simulateLocation(
        Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; time = 1_700_000_000_000 })

    private fun MainActivity.button() = findViewById<MaterialButton>(R.id.fragmentHomeBtnTurnOn)
    private fun MainActivity.banner() = findViewById<View>(R.id.fragmentHomeContentNewVersion)
    private fun MainActivity.bannerText() = findViewById<TextView>(R.id.fragmentHomeNewVersionDescription).text.toString()
    /**
     * This is the seeded app_version object in Backend.data; tests edit it in place to change what
     * the version check and the download return.
     */
    private fun appVersion() = Backend.data.getAsJsonObject("app_version")

    @Test
    fun switchesOnSharesTheLocationAndSwitchesOff() {
        signIn()
        // An outdated token is stored before launch, so the click has to replace it: once switched
        // on, BaseClient holds uid:COMPANY again.
        SessionInteractor.setUserToken(app, "uid:expired")
        val main = launch(MainActivity::class.java)
        assertTrue("Conectar" in visibleTexts(main))

        main.button().performClick()
        waitUntil { SessionInteractor.isUserTurnOn(app) }
        assertEquals("uid:$COMPANY", BaseClient.token)
        assertEquals(ContextCompat.getColor(app, R.color.colorAppRedEb4d4b), main.button().backgroundTintList!!.defaultColor)
        assertTrue(visibleTexts(main).containsAll(listOf("Voce esta conectado", "Desconectar")))

        fix(-23.5505, -46.6333)
        // The simulated location carries a fixed time of 1_700_000_000_000 ms, which is read back
        // from the database as 1.7e12 under updated_at, next to lat and lng.
        assertEquals(mapOf("lat" to -23.5505, "lng" to -46.6333, "updated_at" to 1.7e12), node<Map<String, Any>>(online))

        main.button().performClick()
        // Switching off clears the flag at once and deletes the online node, and later locations
        // write nothing.
        assertFalse(SessionInteractor.isUserTurnOn(app))
        assertNull(node<Any>(online))
        fix(-23.56, -46.64)
        assertNull(node<Any>(online))
        assertTrue(visibleTexts(main).containsAll(listOf("Voce esta desconectado", "Conectar")))
        // The device token never comes (no Google servers here); nothing else waits on it.
        idle()
        assertEquals("", SessionInteractor.getFCMToken(app))
        // The screen must neither close nor leave the progress dialog showing while the device
        // token is absent.
        assertFalse(main.isFinishing || main.progressManager.progressDialog.isShowing)
    }

    @Test
    fun switchedOffStaysOffAcrossAStopAndAClosedScreenLeavesNoDatabaseListener() {
        // turnOn = true starts the screen already switched on, so a location is written without
        // any click.
        signIn(turnOn = true)
        // The activity is built with a controller so that the lifecycle can be driven step by step
        // below.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        idle()
        fix(-23.5505, -46.6333)
        assertTrue(node<Any>(online) != null)
        main.button().performClick()
        // A full stop and restart must not switch sharing back on, which the empty node after the
        // next location shows.
        controller.pause().stop().restart().resume()
        idle()
        fix(-23.56, -46.64)
        assertNull(node<Any>(online))

        controller.pause().stop().destroy()
        // The private listeners list of FirebaseDatabase is read by reflection; once the activity
        // is destroyed, it must hold no value listeners.
        val listeners = FirebaseDatabase::class.java.getDeclaredField("listeners").apply { isAccessible = true }
        assertEquals(0, (listeners.get(FirebaseDatabase.getInstance()) as List<*>).size)
    }

    @Test
    fun userAnswerSwitchesOffAndUnknownContractorIsSignedOut() {
        // This is a seeded account of type user. Switching on is refused with the company-only
        // toast, and the button stays at Conectar.
        signIn(USER_EMAIL, USER_PASSWORD)
        val main = launch(MainActivity::class.java)
        // Waiting for the banner lets the screen's start-up version check answer before the click.
        waitUntil { main.banner().visibility == View.VISIBLE }
        main.button().performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.authentication_failure_company) }
        assertFalse(SessionInteractor.isUserTurnOn(app))
        assertEquals("Conectar", main.button().text.toString())

        // Removing every contractor of type user from the seed makes the signed-in account
        // unknown, so the next click signs out.
        Backend.data.getAsJsonArray("contractors").removeAll { it.asJsonObject["type"].asString == "user" }
        main.button().performClick()
        waitUntil { main.isFinishing }
        val login = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // Login opens as a new task that clears the old one, and both Firebase and
        // SessionInteractor have dropped the user.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(SessionInteractor.getUser(app))
    }

    @Test
    fun apiErrorSwitchesOffAndWithoutPermissionTheDialogAsks() {
        signIn()
        var main = launch(MainActivity::class.java)
        waitUntil { main.banner().visibility == View.VISIBLE }
        // With the backend stopped, the switch-on request fails, so the screen shows
        // unexpectedError and stays off.
        Backend.stop()
        main.button().performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.unexpectedError) }
        assertFalse(SessionInteractor.isUserTurnOn(app))
        assertEquals("Conectar", main.button().text.toString())

        // With permission marked as not granted, the click shows the denied-location dialog and
        // does not switch on.
        SessionInteractor.setRequestPermission(app, false)
        main = launch(MainActivity::class.java)
        main.button().performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.permission_location_denied_message),
            dialog.findViewById<TextView>(android.R.id.message).text.toString())
        assertFalse(SessionInteractor.isUserTurnOn(app))
    }

    @Test
    fun newVersionBannerDownloadsAndOpensTheFile() {
        signIn()
        val main = launch(MainActivity::class.java)
        waitUntil { main.banner().visibility == View.VISIBLE }

        // The banner click downloads the file named in app_version into the app's external
        // Downloads folder, then starts a viewer for it.
        main.banner().performClick()
        val open = waitForStarted(main)
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, open.flags)
        val file = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.listFiles()!!.single()
        // The URI comes from FileProvider with the app's authority, so it has the content scheme
        // rather than a file path.
        assertEquals(FileProvider.getUriForFile(app, "br.com.evrovia.company.provider", file), open.data)
        assertEquals("content", open.data!!.scheme)
        // The served file is size bytes long, and byte i holds i mod 251; for example, byte 251 is
        // 0 again, so a truncated or shifted copy fails.
        assertArrayEquals(ByteArray(appVersion()["size"].asInt) { (it % 251).toByte() }, file.readBytes())
        // After a finished download, the banner text shows 100 and the banner is hidden.
        assertEquals(app.getString(R.string.downloadFileProgress, 100), main.bannerText())
        assertEquals(View.GONE, main.banner().visibility)
    }

    @Test
    fun failedDownloadIsShownAndThisVersionHidesTheBanner() {
        signIn()
        var main = launch(MainActivity::class.java)
        waitUntil { main.banner().visibility == View.VISIBLE }
        // Pointing app_version at a file the server does not have makes the download answer 404.
        appVersion().addProperty("file", "removed.apk")
        main.banner().performClick()
        // The error text carries the HTTP code, and the banner stays visible.
        waitUntil { main.bannerText() == app.getString(R.string.downloadFileError, 404) }
        assertEquals(View.VISIBLE, main.banner().visibility)

        // When version_code 44 is reported instead of the seeded 45, a fresh screen keeps the
        // banner hidden.
        appVersion().addProperty("version_code", 44)
        main = launch(MainActivity::class.java)
        // The activity-scoped UserVerificationViewModel is used so that the test waits until its
        // version answer holds 44 before checking the banner.
        val versions = ViewModelProvider(main).get(UserVerificationViewModel::class.java)
        waitUntil { versions.appVersionResult.value?.versionCode == 44 }
        idle()
        assertEquals(View.GONE, main.banner().visibility)
    }

    /**
     * nextStartedActivity removes the intent it returns, so the intent is kept from inside the
     * wait and not read a second time.
     */
    private fun waitForStarted(main: MainActivity): Intent {
        var started: Intent? = null
        waitUntil { started = shadowOf(main).nextStartedActivity; started != null }
        return started!!
    }
}
