/*
 * Checks where SplashActivity sends the user: with no session it finishes at once and the next
 * screen is LoginActivity; after signIn() a fresh splash leads to MainActivity with its home
 * fragment showing.
 */
package br.com.evrovia.company

import br.com.evrovia.company.activities.login.LoginActivity
import br.com.evrovia.company.activities.main.MainActivity
import br.com.evrovia.company.activities.main.home.HomeActivateServiceFragment
import br.com.evrovia.company.activities.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SplashTest : ScreenTestBase() {

    @Test
    fun opensLoginWithoutSessionAndHomeWithOne() {
        val splash = launch(SplashActivity::class.java)
        assertTrue(splash.isFinishing)
        assertEquals(LoginActivity::class.java, follow(splash)!!.javaClass)

        signIn()
        val main = follow(launch(SplashActivity::class.java)) as MainActivity
        // The home fragment is looked up with its class name as the tag.
        val home = main.supportFragmentManager.findFragmentByTag(HomeActivateServiceFragment::class.java.name)!!
        assertTrue(home.isVisible)
    }
}
