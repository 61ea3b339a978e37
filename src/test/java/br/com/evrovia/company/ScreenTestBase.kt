package br.com.evrovia.company

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import br.com.evrovia.company.api.ApiTestBase
import br.com.evrovia.company.api.retrofitConfig.BaseClient
import br.com.evrovia.company.services.LocationUpdatesService
import br.com.evrovia.company.utils.SessionInteractor
import com.google.android.material.textfield.TextInputLayout
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowSettings

/**
 * Screens run as a new install would, with the runtime permissions and draw-over-apps granted and no
 * session; signIn() leaves the app signed in as LoginActivity would.
 */
abstract class ScreenTestBase : ApiTestBase() {

    companion object {
        const val COMPANY_EMAIL = "operacao@auroraguinchos.example.com"
        const val COMPANY_PASSWORD = "Aurora2024"
        const val USER_EMAIL = "marcos.teixeira@correio.example.com"
        const val USER_PASSWORD = "Marcos2024"
    }

    val app: Application get() = RuntimeEnvironment.getApplication()
    lateinit var locationService: LocationUpdatesService

    @Before
    fun newInstall() {
        BaseClient.token = null
        FirebaseAuth.getInstance().signOut()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowSettings.setCanDrawOverlays(true)
        // The system would create the bound service and hand out its binder; Robolectric needs it given.
        locationService = Robolectric.buildService(LocationUpdatesService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocationUpdatesService::class.java), locationService.onBind(null))
    }

    /** Firebase sign-in, the ID token stored, and the session saved with the verified user. */
    fun signIn(email: String = COMPANY_EMAIL, password: String = COMPANY_PASSWORD, turnOn: Boolean = false) {
        val auth = FirebaseAuth.getInstance()
        auth.signInWithEmailAndPassword(email, password)
        waitUntil { auth.currentUser != null }
        val task = auth.currentUser!!.getIdToken(true)
        waitUntil { task.isComplete }
        val token = task.result!!.token
        BaseClient.token = token
        val user = runBlocking { BaseClient.getUserAPIService().verifyTokenAsync().body()!! }
        SessionInteractor.setUserLogged(app, user, token)
        SessionInteractor.setRequestPermission(app, true)
        SessionInteractor.setUserTurnOn(app, turnOn)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until condition holds (10 s at most). */
    fun waitUntil(condition: () -> Boolean) {
        for (i in 1..2000) {
            idle()
            if (condition()) return
            Thread.sleep(5)
        }
        assertTrue("condition not met within 10 s", condition())
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { launched.add(it) }.setup().get().also { idle() }

    /** The activity that from started last, launched as the system would; null when none. */
    fun follow(from: Activity): Activity? {
        val intent = shadowOf(from).nextStartedActivity ?: return null
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return launch(cls, intent)
    }

    /** The texts of the visible TextViews (buttons and fields included) and field hints, top to bottom. */
    fun visibleTexts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is TextInputLayout && !view.hint.isNullOrBlank()) texts.add("[${view.hint}]")
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }

    /**
     * Each test is a new process: the system names it after the package and creates the manifest's
     * providers (Firebase, androidx.startup with WorkManager); Robolectric's runner does neither, and
     * keeps the libraries' statics from the tests before. (The process lifecycle's provider is left to
     * the tests that need it: its counters outlive a test.)
     */
    @Before
    fun startProcess() {
        ShadowApplication.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
        FirebaseApp.clearInstancesForTest()
        WorkManagerImpl.setDelegate(null)
        for ((cls, field) in listOf(WorkManagerImpl::class.java to "sDefaultInstance", AppInitializer::class.java to "sInstance"))
            cls.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
    }

    private val launched = mutableListOf<ActivityController<*>>()

    /** Closes the screens the test opened, as the system would, so that none outlives it. */
    @After
    fun closeScreens() = launched.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }

    /** Drops the database listeners that this test's activities left (a new process would have none). */
    @After
    fun dropDatabaseListeners() {
        val field = FirebaseDatabase::class.java.getDeclaredField("listeners").apply { isAccessible = true }
        synchronized(FirebaseDatabase.getInstance()) { (field.get(FirebaseDatabase.getInstance()) as MutableList<*>).clear() }
    }

    /** A finger pulling the swipe-refresh layout down from its top edge. */
    fun pullDown(view: ViewGroup) {
        val t = SystemClock.uptimeMillis()
        val x = view.width / 2f
        fun touch(action: Int, y: Float) = view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 5f)
        for (y in 1..10) touch(MotionEvent.ACTION_MOVE, 5f + y * 40)
        touch(MotionEvent.ACTION_UP, 405f)
        // The spinner's settle animation ends on a drawn frame, which Robolectric never draws: end it as that frame would.
        val spinner = (0 until view.childCount).map(view::getChildAt).first { it is ImageView }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        idle()
    }
}
