/*
 * Abstract base activity that, in onCreate, creates a progress manager in dialog mode and an
 * EasyValidator that reports back to this activity. Subclasses must call super.onCreate before
 * touching either one. It turns Firebase Auth exception error codes into toast messages. It
 * refreshes the Firebase ID token into the session before running a caller's callback. It also
 * offers action bar title helpers, keyboard hiding and a task-clearing navigation helper, and lets
 * subclasses switch the progress display between a dialog and a status view inside a given layout.
 */
package br.com.evrovia.company.activities.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import br.com.evrovia.company.R
import br.com.evrovia.company.helper.KeyboardHelper
import br.com.evrovia.company.utils.SessionInteractor
import br.com.evrovia.company.utils.easyValidator.EasyValidator
import br.com.evrovia.company.utils.progressManager.ProgressManager
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException

abstract class ActivityBase : AppCompatActivity(), EasyValidator.EasyValidatorInterface, ComponentBase {

    /**
     * Assigned in onCreate, so reading it before super.onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressManager: ProgressManager

    protected lateinit var easyValidator: EasyValidator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initProgressManager()
        initEasyValidator()
    }

    /**
     * Only the two Firebase Auth exception types shown here lead to a toast; any other exception
     * is ignored without feedback. Example: a FirebaseAuthInvalidUserException with code
     * "ERROR_USER_NOT_FOUND" shows the user-not-found message.
     */
    fun setFirebaseErrorException(exception: Exception) {
        when (exception) {
            is FirebaseAuthInvalidCredentialsException -> {
                val errorCode = exception.errorCode
                setError(errorCode)
            }
            is FirebaseAuthInvalidUserException -> {
                val errorCode = exception.errorCode
                setError(errorCode)
            }
        }
    }

    /**
     * Any code other than the two matched here, including other codes from the same exception
     * types, gets the generic authentication failure message.
     */
    private fun setError(error: String) {
        when (error) {
            "ERROR_WRONG_PASSWORD" -> Toast.makeText(this, getString(R.string.authentication_failure_password), Toast.LENGTH_SHORT).show()
            "ERROR_USER_NOT_FOUND" -> Toast.makeText(this, getString(R.string.authentication_failure_user_not_found), Toast.LENGTH_SHORT).show()
            else -> Toast.makeText(this, getString(R.string.authentication_failure), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Empty default, so subclasses override it only when they act on a successful validation.
     */
    override fun onEasyValidateSuccess() {

    }

    fun hideKeyboard() {
        KeyboardHelper.hide(this)
    }

    fun hideKeyboard(textInputLayout: TextInputLayout) {
        KeyboardHelper.hide(textInputLayout)
    }

    /**
     * A null elevation leaves the current action bar elevation as it is. When there is no support
     * action bar, every call is skipped.
     */
    fun setActionTitle(resIdTitle: Int, elevation: Float? = null) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(resIdTitle)
        if (elevation != null) {
            supportActionBar?.elevation = elevation
        }
    }

    fun setActionTitle(resIdTitle: Int, resIdIcon: Int) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(resIdIcon)
        supportActionBar?.setTitle(resIdTitle)
    }

    fun setActionTitle(resIdTitle: Int) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(resIdTitle)
    }

    /**
     * Switches the progress mode to the status view bound to root and shows it at once.
     * customLayoutId is applied only when given.
     */
    protected fun setProgressManagerStatusView(root: ViewGroup, customLayoutId: Int? = null) {
        root.requestFocus()
        progressManager.progressType = ProgressManager.PROGRESS_STATUS_VIEW
        progressManager.setRecipientLayoutToStatusView(root)
        if (customLayoutId != null)
            progressManager.setCustomLoadingToStatusView(customLayoutId)
        progressManager.show()
    }

    /**
     * Only changes the mode back to dialog; it does not show or hide anything.
     */
    protected fun setProgressManagerDialog() {
        progressManager.progressType = ProgressManager.PROGRESS_DIALOG
    }

    fun setToolbarTitle(resIdTitle: Int) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(resIdTitle)
    }

    fun setToolbarTitleWithElevation(resIdTitle: Int, elevation: Float) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(resIdTitle)
        supportActionBar?.elevation = elevation
    }

    fun setToolbarTitle(resIdTitle: Int, resIdIcon: Int) {
        // The action bar is hidden first, so the title and icon set below apply to a bar that is
        // not displayed.
        supportActionBar?.hide()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(resIdIcon)
        supportActionBar?.setTitle(resIdTitle)
    }

    fun starActivityClearTask(c: Class<*>) {
        val intent = Intent(this, c)
        // NEW_TASK together with CLEAR_TASK makes the target the only activity in a fresh task,
        // and finish() also ends this activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    protected fun toVisibility(value: Boolean): Int {
        // GONE rather than INVISIBLE, so false also removes the view from the layout.
        return if (value) View.VISIBLE else View.GONE
    }

    private fun initEasyValidator() {
        easyValidator = EasyValidator(this)
        easyValidator.easyValidatorInterface = this
    }

    private fun initProgressManager() {
        progressManager = ProgressManager(this, ProgressManager.PROGRESS_DIALOG)
    }

    /**
     * getIdToken(true) forces a token refresh. On success the token, which may be null, is stored
     * and then the callback runs. On failure the user is logged out and the callback never runs.
     * With no signed-in user nothing happens at all.
     */
    fun getFirebaseToken(function: () -> Unit) {
        val user = FirebaseAuth.getInstance().currentUser

        user?.getIdToken(true)?.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val idToken = task.result?.token
                SessionInteractor.setUserToken(this, idToken)
                function()
            } else {
                SessionInteractor.logoutUser(this)
            }
        }
    }
}
