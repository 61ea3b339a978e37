package br.com.evrovia.company

import android.app.Activity
import android.view.View
import br.com.evrovia.company.activities.login.LoginActivity
import br.com.evrovia.company.activities.splash.SplashActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The start command (see README): the app on the backend stand-in, from SplashActivity, as a new
 * install with the permissions granted; prints the screen it reaches. With -Demail and -Dpassword
 * it signs in on the login screen and prints the screen that follows. Not part of the test run.
 */
class StartApp : ScreenTestBase() {

    @Test
    fun start() {
        var activity: Activity = launch(SplashActivity::class.java)
        while (true) activity = follow(activity) ?: break
        val email = System.getProperty("email")
        if (email != null && activity is LoginActivity) {
            val fields = listOf(R.id.activityLoginTilEmail, R.id.activityLoginTilPassword)
                .map { activity.findViewById<TextInputLayout>(it) }
            fields[0].editText!!.setText(email)
            fields[1].editText!!.setText(System.getProperty("password", ""))
            activity.findViewById<View>(R.id.activityLoginBtnSignIn).performClick()
            val login = activity
            waitUntil { shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null ||
                fields.any { it.error != null } }
            ShadowToast.getTextOfLatestToast()?.let { println("== toast: $it") }
            while (true) activity = follow(activity) ?: break
        }
        println("== ${activity.javaClass.simpleName}")
        visibleTexts(activity).forEach { println("   $it") }
    }
}
