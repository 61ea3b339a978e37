package br.com.evrovia.company

import android.app.Activity
import br.com.evrovia.company.activities.splash.SplashActivity
import org.junit.Test

/**
 * The start command (see README): the app on the backend stand-in, from SplashActivity, as a new
 * install with the permissions granted; prints the screen it reaches. Not part of the test run.
 */
class StartApp : ScreenTestBase() {

    @Test
    fun start() {
        var activity: Activity = launch(SplashActivity::class.java)
        while (true) activity = follow(activity) ?: break
        println("== ${activity.javaClass.simpleName}")
        visibleTexts(activity).forEach { println("   $it") }
    }
}
