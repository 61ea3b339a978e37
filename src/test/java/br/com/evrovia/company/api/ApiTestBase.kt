/*
 * Sets up each API test: before it, Backend starts, BaseClient points at it with the company's uid
 * token, and Koin starts with the app module; after it, both stop and the database is wiped.
 * viewModel() takes view models from Koin, await() runs a call and waits for the LiveData answer,
 * and node() reads a database path. A test calls a view model inside await and checks the value
 * returned.
 */
package br.com.evrovia.company.api

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import br.com.evrovia.company.api.retrofitConfig.BaseClient
import br.com.evrovia.company.api.retrofitConfig.DependenciesModules
import br.com.evrovia.company.api.retrofitConfig.ErrorParser
import br.com.evrovia.company.backend.Backend
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/**
 * Each test runs against a freshly seeded backend stand-in, signed in as the seeded company, with the
 * view models built by DependenciesModules.appModule; the database stand-in is emptied afterwards.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ApiTestBase {

    companion object {
        const val COMPANY = "kU7d2QmP9xVbT4nRz1LcW8sYhE3f"
    }

    @Before
    fun startBackend() {
        BaseClient.baseUrl = Backend.start()
        BaseClient.token = "uid:$COMPANY"
        // Koin is started only when no context exists, since starting it twice throws. stopBackend
        // stops it, so each test gets fresh view models.
        if (KoinContextHandler.getOrNull() == null) startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(DependenciesModules.appModule)
        }
    }

    @After
    fun stopBackend() {
        stopKoin()
        Backend.stop()
        // Setting the root to null empties the whole database, so nodes from one test cannot show
        // up in the next.
        FirebaseDatabase.getInstance().reference.setValue(null)
    }

    inline fun <reified T : Any> viewModel(): T = KoinContextHandler.get().get()

    /** Runs action, then idles the main looper until event gets a value (null too), and returns it. */
    fun <T> await(event: LiveData<T>, action: () -> Unit): T? {
        var got = false
        var value: T? = null
        val observer = Observer<T> { got = true; value = it }
        event.observeForever(observer)
        // observeForever delivers the LiveData's current value at once, so the flag is reset here;
        // the loop then waits for a value that action causes.
        got = false
        action()
        // The loop runs up to 2000 rounds of idling plus a 5 ms sleep, about 10 s, which is the
        // time the failure message names.
        for (i in 1..2000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (got) break
            Thread.sleep(5)
        }
        event.removeObserver(observer)
        assertTrue("no value within 10 s", got)
        return value
    }

    fun message(response: Response<*>?) = ErrorParser.parse(BaseClient.getApi(), response)?.error

    /** The database stand-in's node at path, as T; null when absent. */
    inline fun <reified T> node(path: String): T? {
        var snapshot: DataSnapshot? = null
        val listener = object : ValueEventListener {
            override fun onDataChange(s: DataSnapshot) { snapshot = s }
            override fun onCancelled(error: DatabaseError) {}
        }
        val reference = FirebaseDatabase.getInstance().reference.child(path)
        reference.addValueEventListener(listener)
        shadowOf(Looper.getMainLooper()).idle()
        reference.removeEventListener(listener)
        // The listener fires while the main looper idles, so snapshot is set by now;
        // GenericTypeIndicator keeps the generic T for the conversion.
        return snapshot!!.getValue(object : GenericTypeIndicator<T>() {})
    }
}
