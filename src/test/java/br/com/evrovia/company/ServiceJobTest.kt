/*
 * Drives the contractor's service flow on MainActivity against the test backend: offers arriving
 * as dialog-styled activities, accepting, refusing or letting them expire, working the active
 * service on the map fragment, and finishing or cancelling it. Each test signs in turned on and
 * opens main through openMain, which sets mainController. It then moves between main and each
 * dialog with openOver and close, which pause and resume main around the dialog as the system
 * would. Outcomes are checked on screen, in Backend.data through contractor and service, and in
 * the database node that serviceNode reads. closeMain uses mainController, so every test must call
 * openMain first.
 */
package br.com.evrovia.company

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import br.com.evrovia.company.activities.dialog.ServiceFinishDialogActivity
import br.com.evrovia.company.activities.dialog.ServiceOfferDialogActivity
import br.com.evrovia.company.activities.login.LoginActivity
import br.com.evrovia.company.activities.main.MainActivity
import br.com.evrovia.company.activities.main.home.HomeActivateServiceFragment
import br.com.evrovia.company.activities.main.home.HomeMapServiceFragment
import br.com.evrovia.company.api.retrofitConfig.BaseClient
import br.com.evrovia.company.backend.Backend
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class ServiceJobTest : ScreenTestBase() {

    /**
     * Set by openMain. openOver, close and closeMain pause, resume and end main through it, so it
     * must be set before any of them runs.
     */
    private lateinit var mainController: ActivityController<MainActivity>

    /**
     * Unlike launch, this does not add the controller to the base's launched list, so closeScreens
     * leaves main alone and closeMain ends it instead.
     */
    private fun openMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { mainController = it }.get().also { idle() }

    /** Opens the dialog-styled activity that main started, main paused beneath it as the system would. */
    private fun <T : Activity> openOver(main: MainActivity, cls: Class<T>): T {
        // Peeks rather than takes, so the intent stays queued for follow, which takes and launches
        // it. The assert stops the test from following some other started activity.
        val intent = shadowOf(main).peekNextStartedActivity()
        assertEquals(cls.name, intent.component!!.className)
        // Main is paused before the dialog is launched, because a dialog-styled activity covers
        // main without stopping it.
        mainController.pause()
        return follow(main) as T
    }

    /** The dialog closed: its result goes back to main, which resumes. */
    private fun close(main: MainActivity, dialog: Activity, request: Intent? = null) {
        assertTrue(dialog.isFinishing)
        // The dialog's result code and data reach main only when a request intent is given, as the
        // answer to that request. The finish and cancel dialogs are closed without one.
        request?.let { shadowOf(main).receiveResult(it, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent) }
        mainController.resume()
        idle()
    }

    /**
     * single fails unless exactly one visible fragment sits in the main frame, so it also checks
     * that just one home screen shows.
     */
    private fun home(main: MainActivity) =
        main.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.activityMainFrameLayout }

    /**
     * Gson hands back the same element objects that Backend.data holds, so a test can change the
     * backend through them. The taken-offer test removes an offer this way, and the 401 test
     * rewrites uid.
     */
    private fun contractor() = Backend.data.getAsJsonArray("contractors").map { it.asJsonObject }.first { it["uid"].asString == COMPANY }

    /**
     * Takes the contractor's first service with a matching id. It throws when there is none, so a
     * missing service fails the test.
     */
    private fun service(id: Int) = contractor().getAsJsonArray("services").map { it.asJsonObject }.first { it["id"].asInt == id }

    /** Taps the service actions button, then the item of the bottom sheet. */
    private fun sheetItem(main: MainActivity, item: Int) {
        // The sheet is looked up by its tag, and the !! fails the test if tapping the actions
        // button did not show it.
        main.findViewById<View>(R.id.fragmentHomeFabActions).performClick()
        idle()
        val sheet = main.supportFragmentManager.findFragmentByTag("solicitationBottomSheet")!!
        sheet.requireView().findViewById<View>(item).performClick()
        idle()
    }

    private fun field(activity: Activity, id: Int) = activity.findViewById<TextInputLayout>(id)

    /**
     * The company's current service in the realtime database. It reads null once the service is
     * finished or cancelled.
     */
    private fun serviceNode() = node<Map<String, Any>>("contractors/$COMPANY/service")

    @Test
    fun acceptsOfferWorksTheServiceAndFinishesIt() {
        // The offer's countdown must tick down. After 3 s of looper time the text sorts below the
        // earlier one, for example Expira em 00:58 before and 00:55 after. A plain string
        // comparison is enough because the prefix is the same.
        signIn(turnOn = true)
        val main = openMain()
        Backend.dispatchOffer(9001)
        idle()
        val offer = openOver(main, ServiceOfferDialogActivity::class.java)
        // Kept before the accept tap, because close passes it to main as the request the offer
        // answers.
        val request = offer.intent
        val texts = visibleTexts(offer)
        assertTrue(texts.containsAll(listOf("Reboque", "Pneu furado sem estepe", "3,0 km")))
        val time = offer.binding.dialogCreateServiceTimeExpiration
        val before = time.text.toString()
        assertTrue(before, before.matches(Regex("Expira em 00:[0-5]\\d")))
        shadowOf(offer.mainLooper).idleFor(Duration.ofSeconds(3))
        assertTrue(time.text.toString() < before)

        // Accepting returns the offer's result to main, which sends the accept. The success toast
        // and the switch of home to the map fragment show that it went through.
        offer.binding.createServiceAccept.performClick()
        close(main, offer, request)
        waitUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.solicitationSendSuccess) }
        waitUntil { home(main) is HomeMapServiceFragment }
        // The new service's id is read from the database node, and its solicitation in the backend
        // must now be WORKING.
        val id = (serviceNode()!!["id"] as Number).toInt()
        assertEquals("WORKING", service(id)["solicitation"].asJsonObject["status"].asString)
        assertTrue(visibleTexts(main).containsAll(listOf("Reboque", "Seguradora Horizonte", "480390/1",
            "Rua Augusta, 1200 - Consolação, São Paulo - SP", "Em frente ao posto de gasolina",
            "Av. Rebouças, 3000 - Pinheiros, São Paulo - SP", "Oficina ao lado do mercado", "Renata Farias Lopes",
            "11976543210", "Volkswagen Polo", "GKD8A14", "Cliente aguarda no posto", "3.0 km", "3.2 km")))

        // Taps a button and takes the intent it started. The origin and destination buttons open
        // driving directions to each address's coordinates, and the phone button opens a WhatsApp
        // chat.
        val url = { id: Int -> main.findViewById<View>(id).performClick(); shadowOf(main).nextStartedActivity.dataString }
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=-23.5557,-46.6617&travelmode=driving",
            url(R.id.fragmentHomeBtnSolicitationOriginAddress))
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=-23.571,-46.688&travelmode=driving",
            url(R.id.fragmentHomeBtnSolicitationDestinyAddress))
        assertEquals("https://api.whatsapp.com/send?phone=11976543210", url(R.id.fragmentHomeBtnSolicitationPhone))

        sheetItem(main, R.id.fragmentSolicitationServiceDialogItemFinish)
        val finish = openOver(main, ServiceFinishDialogActivity::class.java)
        assertEquals(View.VISIBLE, finish.findViewById<View>(R.id.alertDeleteOrFinishServiceMechLayout).visibility)
        // Tapping accept with the observation empty shows the required-field error and leaves the
        // service WORKING, so nothing was sent.
        finish.findViewById<View>(R.id.alertDeleteOrFinishServiceBtnAccept).performClick()
        idle()
        assertEquals(main.getString(R.string.error_required_field), field(finish, R.id.alertDeleteOrFinishServiceTil).error)
        assertEquals("WORKING", service(id)["solicitation"].asJsonObject["status"].asString)

        // With all four fields filled, the finish goes through and the dialog finishes itself. The
        // backend then stores each field under its own key, checked below in the order typed.
        field(finish, R.id.alertDeleteOrFinishServiceTil).editText!!.setText("Veículo entregue na oficina")
        field(finish, R.id.alertDeleteOrFinishServiceTilName).editText!!.setText("Jorge Prado")
        field(finish, R.id.alertDeleteOrFinishServiceTilPhone).editText!!.setText("11955554444")
        field(finish, R.id.alertDeleteOrFinishServiceTilDoc).editText!!.setText("RG 12.345.678-9")
        finish.findViewById<View>(R.id.alertDeleteOrFinishServiceBtnAccept).performClick()
        waitUntil { finish.isFinishing }
        assertEquals(main.getString(R.string.solicitationFinishSuccess), ShadowToast.getTextOfLatestToast())
        close(main, finish)
        val closed = service(id)
        assertEquals(listOf("CLOSED", "Veículo entregue na oficina", "Jorge Prado", "11955554444", "RG 12.345.678-9"),
            listOf(closed["solicitation"].asJsonObject["status"].asString) +
                listOf("observation", "mechanic_name", "mechanic_phone", "mechanic_signature").map { closed[it].asString })
        // Finishing clears the service node in the database, and home returns to the
        // activate-service fragment.
        assertEquals(null, serviceNode())
        assertTrue(home(main) is HomeActivateServiceFragment)
    }

    @Test
    fun refusedOrExpiredOfferSendsNothing() {
        signIn(turnOn = true)
        val main = openMain()
        // Main goes through a full stop and restart before the offer arrives, so the dialog must
        // still open after main comes back to the front.
        mainController.pause().stop().restart().resume()
        idle()
        Backend.dispatchOffer(9001)
        idle()
        val refused = openOver(main, ServiceOfferDialogActivity::class.java)
        // follow already took the dialog's intent, so a null here means the offer started nothing
        // else.
        assertEquals(null, shadowOf(main).nextStartedActivity)
        refused.binding.createServiceCancel.performClick()
        close(main, refused, refused.intent)
        // Cancel finishes the dialog with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).resultCode)

        // The send time is set to 61 s before now, in seconds. This opens the offer dialog again,
        // which is closed at once without any tap and must send nothing.
        FirebaseDatabase.getInstance().reference.child("contractors/$COMPANY/solicitation_offer/offer_sent_at")
            .setValue(System.currentTimeMillis() / 1000 - 61)
        idle()
        val expired = openOver(main, ServiceOfferDialogActivity::class.java)
        close(main, expired, expired.intent)
        idle()
        // Neither answer started a service, and the backend still lists only one offer.
        assertEquals(null, serviceNode())
        assertEquals(1, contractor().getAsJsonArray("offers").size())
    }

    @Test
    fun takenOfferShowsTheErrorAndCancelSendsTheCancel() {
        signIn(turnOn = true)
        val main = openMain()
        Backend.dispatchOffer(9001)
        idle()
        // Removing the offer from the backend before it is accepted makes the accept fail. The
        // error toast shows and home stays on the activate-service fragment.
        contractor().getAsJsonArray("offers").remove(0)
        val offer = openOver(main, ServiceOfferDialogActivity::class.java)
        offer.binding.createServiceAccept.performClick()
        close(main, offer, offer.intent)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Esta oferta não está mais disponível" }
        assertTrue(home(main) is HomeActivateServiceFragment)

        // Service 102 is made active directly through the API. Main must pick it up and show it
        // once the progress dialog is gone.
        runBlocking { BaseClient.getSolicitationAPIService().setActiveSolicitationServiceAsync(102) }
        waitUntil { home(main) is HomeMapServiceFragment && !main.progressManager.progressDialog.isShowing }
        assertTrue(visibleTexts(main).containsAll(listOf("Mecanico", "480215/2", "5.1 km")))
        // For this service, both destination-distance views must be hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.fragmentHomeTxtSolicitationDestinyDistance).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.fragmentHomeTxtSolicitationDestinyDistanceTitle).visibility)
        sheetItem(main, R.id.fragmentSolicitationServiceDialogItemQRCode)
        // Here the QR item opens no AlertDialog, unlike service 101 in the next test, whose form
        // is sent complete first.
        assertFalse(ShadowDialog.getLatestDialog() is AlertDialog)

        sheetItem(main, R.id.fragmentSolicitationServiceDialogItemCancel)
        val cancel = openOver(main, ServiceFinishDialogActivity::class.java)
        // The cancel dialog hides the mechanic fields that the finish dialog shows, and accept
        // goes through with the observation left empty.
        assertEquals(View.GONE, cancel.findViewById<View>(R.id.alertDeleteOrFinishServiceMechLayout).visibility)
        cancel.findViewById<View>(R.id.alertDeleteOrFinishServiceBtnAccept).performClick()
        waitUntil { cancel.isFinishing }
        assertEquals(main.getString(R.string.solicitationCancelSuccess), ShadowToast.getTextOfLatestToast())
        close(main, cancel)
        assertEquals("CANCELLED", service(102)["solicitation"].asJsonObject["status"].asString)
        assertEquals(null, serviceNode())
        assertTrue(home(main) is HomeActivateServiceFragment)
    }

    @Test
    fun nearDestinationNotifiesAndQrCodeAndSignOutOn401() {
        signIn(turnOn = true)
        val main = openMain()
        val api = BaseClient.getSolicitationAPIService()
        // Service 101's form is sent complete before it is made active, so its QR item then opens
        // an AlertDialog.
        runBlocking {
            api.setSolicitationServiceFormOfferAsync(101, mapOf("answers" to listOf<Any>(), "complete" to true))
            api.setActiveSolicitationServiceAsync(101)
        }
        waitUntil { home(main) is HomeMapServiceFragment && !main.progressManager.progressDialog.isShowing }
        sheetItem(main, R.id.fragmentSolicitationServiceDialogItemQRCode)
        val qr = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(qr.isShowing)
        qr.dismiss()

        // Accepting offer 9001 through the API brings that offer's service onto the screen, which
        // the wait detects by its text.
        runBlocking { api.acceptSolicitationOfferAsync(9001) }
        waitUntil { visibleTexts(main).contains("GKD8A14") }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // A fix far from the destination posts nothing. A fix next to the destination used in the
        // first test posts exactly one notification, titled solicitationCloseTitle.
        fix(-23.5795, -46.6396)
        assertEquals(0, notifications.allNotifications.size)
        fix(-23.5712, -46.6878)
        assertEquals(listOf(main.getString(R.string.solicitationCloseTitle)),
            notifications.allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) })

        // Rewriting the contractor's uid makes the next request be refused, the 401 of the test's
        // name. Cancel then sends the user to LoginActivity and signs Firebase out.
        contractor().addProperty("uid", "revoked")
        sheetItem(main, R.id.fragmentSolicitationServiceDialogItemCancel)
        val cancel = openOver(main, ServiceFinishDialogActivity::class.java)
        cancel.findViewById<View>(R.id.alertDeleteOrFinishServiceBtnAccept).performClick()
        waitUntil { cancel.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(cancel).nextStartedActivity.component!!.className)
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun aServiceWithoutItsSolicitationOpensNoActionsSheet() {
        signIn(turnOn = true)
        val main = openMain()
        // A service node that holds only an id switches home to the map, but with no solicitation
        // the actions button must not open the sheet.
        FirebaseDatabase.getInstance().reference.child("contractors/$COMPANY/service").setValue(mapOf("id" to 101))
        waitUntil { home(main) is HomeMapServiceFragment }
        main.findViewById<View>(R.id.fragmentHomeFabActions).performClick()
        idle()
        assertEquals(null, main.supportFragmentManager.findFragmentByTag("solicitationBottomSheet"))
    }

    /** Main leaves as the system would end it, so its database listeners act no more. */
    @After
    fun closeMain() {
        // Pause is valid only from RESUMED. A test can end with main paused under an open dialog,
        // as the 401 test does with its cancel dialog.
        if (mainController.get().lifecycle.currentState == Lifecycle.State.RESUMED) mainController.pause()
        mainController.stop().destroy()
        idle()
    }

    private fun fix(lat: Double, lng: Double) {
        // Lets delayed work due within 10 s run on the main looper before the fix is delivered.
        shadowOf(app.mainLooper).idleFor(Duration.ofSeconds(10))
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            // The fix carries the current wall-clock and elapsed-realtime times.
            latitude = lat; longitude = lng; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
        idle()
    }
}
