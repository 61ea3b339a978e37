/*
 * Base fragment that gives each screen shared helpers: on creation it builds a form validator that
 * reports back to this fragment and a progress indicator that starts in dialog mode. Subclasses
 * then use its toolbar, progress and navigation helpers. Paths that end the session clear stored
 * session data and open the login screen in a fresh task. A Firebase token refresh stores the new
 * token before running the caller's callback.
 */
package br.com.evrovia.company.activities.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import br.com.evrovia.company.activities.login.LoginActivity
import br.com.evrovia.company.utils.SessionInteractor
import br.com.evrovia.company.utils.easyValidator.EasyValidator
import br.com.evrovia.company.utils.progressManager.ProgressManager
import com.google.firebase.auth.FirebaseAuth

open class FragmentBase : Fragment(), EasyValidator.EasyValidatorInterface, ComponentBase {

    /**
     * Casts the host activity on each access, so it throws if the fragment is detached or its host
     * is not an AppCompatActivity.
     */
    val myActivity: AppCompatActivity get() = activity as AppCompatActivity

    lateinit var easyValidator: EasyValidator

    lateinit var progressManager: ProgressManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both helpers are built here because they need the attached activity, which is available
        // by onCreate.
        initEasyValidator()
        progressManager = ProgressManager(myActivity, ProgressManager.PROGRESS_DIALOG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Allow menu
        setHasOptionsMenu(true)
    }

    protected fun setToolbar(toolbar: Toolbar, title: String, isHome: Boolean = true) {
        myActivity.setSupportActionBar(toolbar)
        myActivity.supportActionBar?.setDisplayHomeAsUpEnabled(isHome)
        toolbar.title = title
    }

    /**
     * This overload hides the action bar title, so only what the toolbar layout itself shows
     * appears.
     */
    protected fun setToolbar(toolbar: Toolbar, isHome: Boolean = true) {
        myActivity.setSupportActionBar(toolbar)
        myActivity.supportActionBar?.setDisplayHomeAsUpEnabled(isHome)
        myActivity.supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun initEasyValidator() {
        easyValidator = EasyValidator(myActivity)
        easyValidator.easyValidatorInterface = this
    }

    /**
     * Switches progress to a status view drawn inside root and shows it at once; customLayoutId,
     * when given, replaces the default loading layout.
     */
    protected fun setProgressManagerStatusView(root: ViewGroup, customLayoutId: Int? = null) {
        root.requestFocus()
        progressManager.progressType = ProgressManager.PROGRESS_STATUS_VIEW
        progressManager.setRecipientLayoutToStatusView(root)
        customLayoutId?.let { progressManager.setCustomLoadingToStatusView(it) }
        progressManager.show()
    }

    /**
     * Only switches the mode back to dialog; unlike the status-view variant it does not call
     * show().
     */
    protected fun setProgressManagerDialog(root: ViewGroup? = null) {
        root?.let { it.requestFocus() }
        progressManager.progressType = ProgressManager.PROGRESS_DIALOG
    }

    /**
     * Starts c as the root of a new task, clearing the back stack, then finishes the host
     * activity.
     */
    fun starActivityClearTask(c: Class<*>) {
        val i = Intent(myActivity, c)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(i)
        myActivity.finish()
    }

    /**
     * The default is 401, so a call without an argument always logs out; any other code, including
     * null, does nothing.
     */
    protected fun logoutCheckCodeUser(code: Int? = errorCode) {
        if (code == errorCode) {
            SessionInteractor.clearAll(myActivity)

            //Start LoginActivity clearing the initial task.
            val i = Intent(myActivity, LoginActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(i)
            myActivity.finish()
        }
    }

    protected fun getColor(colorId: Int) =
        ContextCompat.getColor(myActivity, colorId)

    /**
     * Forces a refresh of the signed-in user's ID token; with no signed-in user nothing happens
     * and function never runs.
     */
    fun getFirebaseToken(function: () -> Unit) {
        FirebaseAuth.getInstance().currentUser?.let { firebaseUser ->
            firebaseUser.getIdToken(true)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val token = task.result?.token
                        // A detached fragment skips storing the token, but function still runs.
                        activity?.let { SessionInteractor.setUserToken(it, token) }
                        function()
                    } else {
                        // On failure the session is logged out and function is not called.
                        activity?.let { SessionInteractor.logoutUser(myActivity) }
                    }
                }
        }
    }

    /**
     * Empty by default; subclasses override it to act on a successful validation.
     */
    override fun onEasyValidateSuccess() {}

    companion object {
        const val errorCode = 401
    }

}
