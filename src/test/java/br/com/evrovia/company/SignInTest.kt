/*
 * Checks sign-in on LoginActivity against the test backend: the way from splash to login to main
 * and back out, failures shown as toasts, field validation before any request, the forgot-password
 * dialog, and EasyValidator on its own. The helpers type into the login fields and tap buttons,
 * idling the main looper after each tap, so errors and dialogs are checked only after queued work
 * has run. Every test starts from the base class's new install with no session, and
 * assertNoSession checks that a refused attempt leaves that state unchanged.
 */
package br.com.evrovia.company

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.com.evrovia.company.activities.login.LoginActivity
import br.com.evrovia.company.activities.main.MainActivity
import br.com.evrovia.company.activities.splash.SplashActivity
import br.com.evrovia.company.api.retrofitConfig.BaseClient
import br.com.evrovia.company.utils.SessionInteractor
import br.com.evrovia.company.utils.easyValidator.EasyValidator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SignInTest : ScreenTestBase() {

    /**
     * A screen started with these flags becomes the only one in a new task, because the old task
     * is cleared. Both the login-to-main and the main-to-login intents are checked for them.
     */
    private val freshTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

    private fun field(activity: Activity, id: Int) = activity.findViewById<TextInputLayout>(id)

    private fun type(login: Activity, email: String, password: String) {
        field(login, R.id.activityLoginTilEmail).editText!!.setText(email)
        field(login, R.id.activityLoginTilPassword).editText!!.setText(password)
    }

    private fun tap(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /** Taps sign-in and waits for the toast the attempt ends with. */
    private fun signInFails(login: Activity, email: String, password: String): String {
        // Reset first, so the wait ends on this attempt's toast and not on one left from an
        // earlier call.
        ShadowToast.reset()
        type(login, email, password)
        tap(login, R.id.activityLoginBtnSignIn)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun text(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun assertNoSession() {
        // An absent session reads back as an empty token and a null user.
        assertEquals("", SessionInteractor.getToken(app))
        assertNull(SessionInteractor.getUser(app))
    }

    @Test
    fun resetsPasswordSignsInAndSignsOut() {
        // With every permission granted by the base class, splash goes on to login, which follow
        // launches.
        val login = follow(launch(SplashActivity::class.java)) as LoginActivity
        type(login, COMPANY_EMAIL, "")
        // When an email is typed, recovery first asks for confirmation naming that address. The
        // positive button sends the reset, which ends with the resend toast.
        tap(login, R.id.activityLoginBtnRecoveryPassword)
        val confirm = latestDialog()
        assertEquals(login.getString(R.string.alert_password_reset_confirmation, COMPANY_EMAIL), text(confirm))
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == login.getString(R.string.alert_recovery_password_resend_description) }

        type(login, COMPANY_EMAIL, COMPANY_PASSWORD)
        tap(login, R.id.activityLoginBtnSignIn)
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        // Sign-in succeeds when main is requested with the freshTask flags and login finishes. The
        // session then holds the token uid: followed by COMPANY, and that user.
        assertEquals(freshTask, shadowOf(login).peekNextStartedActivity().flags)
        assertTrue(login.isFinishing)
        val main = follow(login) as MainActivity
        assertEquals("uid:$COMPANY", SessionInteractor.getToken(app))
        assertEquals(COMPANY, SessionInteractor.getUser(app)!!.uid)

        tap(main, R.id.menuBottomNavigationProfile)
        // Logging out from the profile tab returns to login in a fresh task. It clears the stored
        // session, BaseClient's token and the Firebase user.
        tap(main, R.id.fragmentMainProfileContentLogout)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        assertEquals(freshTask, intent.flags)
        assertTrue(main.isFinishing)
        assertNoSession()
        assertNull(BaseClient.token)
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun refusesUserAccountsAndWrongCredentials() {
        val login = launch(LoginActivity::class.java)
        // Each failure has its own message: a user account that is not a company, a wrong
        // password, and an unknown email. None of them saves a session or opens another screen.
        assertEquals(login.getString(R.string.authentication_failure_company), signInFails(login, USER_EMAIL, USER_PASSWORD))
        assertNoSession()
        assertEquals(login.getString(R.string.authentication_failure_password), signInFails(login, COMPANY_EMAIL, "Errada123"))
        assertEquals(login.getString(R.string.authentication_failure_user_not_found),
            signInFails(login, "ninguem@aurora.example.com", COMPANY_PASSWORD))
        assertNoSession()
        assertNull(shadowOf(login).peekNextStartedActivity())
    }

    @Test
    fun aFailedTokenAfterSignInHidesTheProgress() {
        val login = launch(LoginActivity::class.java)
        type(login, COMPANY_EMAIL, COMPANY_PASSWORD)
        // Clicked without idling, so the progress dialog can be seen showing before the sign-in
        // completes.
        login.findViewById<View>(R.id.activityLoginBtnSignIn).performClick()
        assertTrue(login.progressManager.progressDialog.isShowing)
        // Runs one task at a time and stops as soon as Firebase has a user, before the ID token is
        // fetched, so the seed can be switched in between.
        while (FirebaseAuth.getInstance().currentUser == null) shadowOf(Looper.getMainLooper()).runOneTask()
        System.setProperty("evrovia.seed", "missing.json") // the account is gone before its token is fetched
        try {
            waitUntil { ShadowToast.getTextOfLatestToast() == login.getString(R.string.authentication_failure) }
        } finally {
            // Cleared in finally, so later tests see the usual data even when the wait fails.
            System.clearProperty("evrovia.seed")
        }
        // The failure must hide the progress dialog that the click showed.
        assertTrue(!login.progressManager.progressDialog.isShowing)
    }

    @Test
    fun showsFieldErrorsWithoutSigningIn() {
        val login = launch(LoginActivity::class.java)
        val email = field(login, R.id.activityLoginTilEmail)
        val password = field(login, R.id.activityLoginTilPassword)
        // Each case is the typed email, the typed password, and the expected email and password
        // errors as string ids, where null means no error. For example, Abc12 has five characters,
        // one short of six, so only the password shows the minimum-length error.
        val cases = listOf(
            Triple("", COMPANY_PASSWORD, R.string.error_required_field to null),
            Triple("operacao@aurora", COMPANY_PASSWORD, R.string.error_valid_email to null),
            Triple(COMPANY_EMAIL, "Abc12", null to R.string.error_valid_password_min_six_char),
            Triple(COMPANY_EMAIL, "senhasemnumero", null to R.string.error_valid_password_number_and_letters),
            Triple("operacao@", "", R.string.error_valid_email to R.string.error_required_field))
        for ((typedEmail, typedPassword, errors) in cases) {
            type(login, typedEmail, typedPassword)
            tap(login, R.id.activityLoginBtnSignIn)
            // getString is applied only to a non-null id, so a null id expects the field's error
            // to be cleared.
            assertEquals(errors.first?.let(login::getString), email.error?.toString())
            assertEquals(errors.second?.let(login::getString), password.error?.toString())
        }
        // After all five rejected submits, idling lets any late work run before the test checks
        // that no sign-in, toast or new screen happened.
        idle()
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(ShadowToast.getLatestToast())
        assertNull(shadowOf(login).peekNextStartedActivity())
    }

    @Test
    fun forgotPasswordNeedsAValidEmail() {
        val login = launch(LoginActivity::class.java)
        // An empty email and a malformed one each show a message dialog instead of the
        // confirmation. Dismissing it sends nothing, so no toast appears.
        for ((typed, message) in listOf("" to R.string.alert_required_email, "operacao@aurora" to R.string.error_valid_email)) {
            type(login, typed, "")
            tap(login, R.id.activityLoginBtnRecoveryPassword)
            val dialog = latestDialog()
            assertEquals(login.getString(message), text(dialog))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            assertTrue(!dialog.isShowing)
        }
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun aFieldWithoutRulesPassesAndACardYearWithALetterIsAnError() {
        // EasyValidator is run on a bare Activity with two plain fields, so no app screen is
        // involved. The app theme is set before the Material fields are built.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val form = LinearLayout(activity)
        val (free, year) = List(2) { TextInputLayout(activity).apply { addView(TextInputEditText(context)); form.addView(this) } }
        activity.setContentView(form)
        var successes = 0
        val validator = EasyValidator(activity)
        validator.easyValidatorInterface = object : EasyValidator.EasyValidatorInterface {
            override fun onEasyValidateSuccess() { successes++ }
        }
        // A field set up with NONE has no rules, so the year alone decides the outcome. 2a fails
        // and no success callback fires. 99 passes, fires it once and clears the year error.
        validator.setupTextInputLayout(EasyValidator.DbConstants.NONE, free)
        validator.setupTextInputLayout(EasyValidator.DbConstants.VALIDATOR_CREDIT_CARD_YEAR, year)

        year.editText!!.setText("2a")
        validator.validateForm()
        assertEquals(0, successes)
        assertEquals(activity.getString(R.string.error_card_validity_year), year.error)

        year.editText!!.setText("99")
        validator.validateForm()
        assertEquals(1, successes)
        assertNull(year.error)
    }
}
