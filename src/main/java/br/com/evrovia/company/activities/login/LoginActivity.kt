/*
 * Signs a user in with Firebase email and password, then has a view model check the account and
 * opens the main screen only for company accounts. onCreate sets up the form validators,
 * subscribes to three LiveData streams of UserVerificationViewModel, gets FirebaseAuth and signs
 * out any earlier Firebase session. The sign-in button runs the form validator, and the flow
 * continues in onEasyValidateSuccess. That method signs in with Firebase, fetches a fresh ID
 * token, keeps it in userToken and the session, and calls onCheckUser, whose result or error comes
 * back through the observers. The recovery button checks the email field locally and offers to
 * send a Firebase password reset email.
 */
package br.com.evrovia.company.activities.login

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import br.com.evrovia.company.R
import br.com.evrovia.company.activities.base.ActivityBase
import br.com.evrovia.company.activities.main.MainActivity
import br.com.evrovia.company.api.retrofitConfig.BaseClient
import br.com.evrovia.company.api.retrofitConfig.ErrorParser
import br.com.evrovia.company.api.viewModel.userModel.UserVerificationViewModel
import br.com.evrovia.company.databinding.ActivityLoginBinding
import br.com.evrovia.company.helper.DialogMessageHelper
import br.com.evrovia.company.helper.KeyboardHelper
import br.com.evrovia.company.pojo.User
import br.com.evrovia.company.utils.SessionInteractor
import br.com.evrovia.company.utils.easyValidator.EasyValidator
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import org.koin.androidx.viewmodel.ext.android.getViewModel
import retrofit2.Response

class LoginActivity : ActivityBase() {
    private lateinit var binding: ActivityLoginBinding
    private lateinit var auth: FirebaseAuth
    /**
     * Null until the ID token callback sets it. handleComponentsResult reads it when a company
     * account is verified, so the token step must run before the verification result arrives.
     */
    private var userToken: String? = null

    /**
     * Lazy, so the Koin lookup happens on first use, which is in setViewObservable during
     * onCreate.
     */
    private val userViewVerificationViewModel: UserVerificationViewModel by lazy {
        getViewModel<UserVerificationViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.activityLoginTxtAppVersion.text = "1.2.5"
        configValidateEasyForm()
        setViewObservable()
        // Must run before signOut, because auth is lateinit and reading it earlier would throw
        // UninitializedPropertyAccessException.
        configFirebase()
        // Clears any cached Firebase session each time the activity is created, so every login
        // starts signed out.
        signOut()

        binding.activityLoginBtnSignIn.setOnClickListener {
            // No sign-in happens here. firebaseAuthWithEmailAndPassword is reached only through
            // the onEasyValidateSuccess override below.
            easyValidator.validateForm()
        }

        binding.activityLoginBtnRecoveryPassword.setOnClickListener {
            // Only the email field is used. Which dialog appears depends on whether that text
            // passes validateEmail.
            showPasswordResetConfirmation(binding.activityLoginTilEmail)
        }
    }

    private fun configFirebase() {
        auth = FirebaseAuth.getInstance()
    }

    private fun signOut() {
        auth.signOut()
    }

    private fun setViewObservable() {
        // Observers are tied to this activity's lifecycle, so updates are delivered only while it
        // is started and stop once it is destroyed.
        userViewVerificationViewModel.isLoading.observe(this, Observer { isLoading ->
            handleComponentVisibility(isLoading)
        })

        userViewVerificationViewModel.error.observe(this, Observer { response ->
            handleComponentsError(response)
        })

        userViewVerificationViewModel.userVerificationResult
            .observe(this, Observer { user ->
                handleComponentsResult(user)
            })
    }

    private fun handleComponentsResult(user: User?) {
        user?.let {
            // Only a "company" account opens a session and MainActivity. A "user" account gets a
            // toast and loses the token saved during sign-in. Any other type, or a null user, is
            // ignored.
            when (it.type) {
                "company" -> {
                    // Stores the verified user together with the token fetched in
                    // firebaseAuthWithEmailAndPassword.
                    SessionInteractor.setUserLogged(this, it, userToken)
                    starActivityClearTask(MainActivity::class.java)
                }
                "user" -> {
                    SessionInteractor.clearAll(this)
                    Toast.makeText(this, getString(R.string.authentication_failure_company), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun handleComponentVisibility(showProgress: Boolean?) {
        // A null value is ignored, and the progress indicator keeps its current state.
        showProgress?.let {
            if (it) {
                progressManager.show()
            } else {
                progressManager.hide()
            }
        }
    }

    private fun handleComponentsError(error: Response<*>?) {
        // Every verification error wipes the stored session, including the token saved right after
        // Firebase sign-in, before the error is shown.
        SessionInteractor.clearAll(this)
        // ErrorParser turns the Retrofit error response into a message, using the API client from
        // BaseClient.
        DialogMessageHelper.with(this).showToastError(ErrorParser.parse(BaseClient.getApi(), error)).show()
    }

    //region Methods to add a new EasyValidate (form)
    private fun configValidateEasyForm() {
        easyValidator.setupTextInputLayout(
            EasyValidator.DbConstants.VALIDATOR_EMAIL,
            textInputLayout = arrayOf(binding.activityLoginTilEmail)
        )

        easyValidator.setupTextInputLayout(
            EasyValidator.DbConstants.VALIDATOR_PASSWORD,
            textInputLayout = arrayOf(binding.activityLoginTilPassword)
        )
    }

    override fun onEasyValidateSuccess() {
        super.onEasyValidateSuccess()
        val email = binding.activityLoginTilEmail.editText?.text.toString()
        // Both values are passed exactly as typed, with no trimming.
        val password = binding.activityLoginTilPassword.editText?.text.toString()

        firebaseAuthWithEmailAndPassword(email, password)
    }

    private fun firebaseAuthWithEmailAndPassword(email: String, password: String) {
        // Shown before the Firebase call. The failure listener and a failed token fetch hide it,
        // and the view model's loading state hides it after the check.
        progressManager.show()

        auth.signInWithEmailAndPassword(email, password)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val user = auth.currentUser
                    if (user != null) {
                        // Passing true forces a token refresh from Firebase rather than returning
                        // a cached token.
                        user.getIdToken(true).addOnCompleteListener { tokenResultTask ->
                            if (tokenResultTask.isSuccessful) {
                                userToken = tokenResultTask.result?.token
                                // Saved before onCheckUser is called. A "user" result or an error
                                // later removes it again through clearAll.
                                SessionInteractor.setUserToken(this, userToken)

                                // The outcome is not returned here. It arrives through the
                                // observers registered in setViewObservable.
                                userViewVerificationViewModel.onCheckUser()
                            } else {
                                progressManager.hide()
                                Toast.makeText(
                                    this,
                                    getString(R.string.authentication_failure),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            }.addOnFailureListener { exception ->
                progressManager.hide()
                // A wrong password or an unknown or disabled account goes to
                // setFirebaseErrorException from the base class. Any other failure, such as a
                // network error, gets the generic failure toast.
                if (exception is FirebaseAuthInvalidCredentialsException || exception is FirebaseAuthInvalidUserException) {
                    setFirebaseErrorException(exception)
                } else {
                    Toast.makeText(this, getString(R.string.authentication_failure), Toast.LENGTH_SHORT)
                        .show()
                }
            }
    }
    //endregion

    //region Methods to show alert dialog
    private fun showPasswordResetConfirmation(textInputLayout: TextInputLayout) {
        // Hides the soft keyboard so it does not cover the dialog.
        KeyboardHelper.hide(this)

        val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)

        // Example: an empty field leads to the false branch with the required-email message. "abc"
        // is not empty but fails isEmailValid, so it gets error_valid_email instead.
        val email = textInputLayout.editText?.text.toString()

        when (validateEmail(email)) {
            true -> {
                builder.setTitle(R.string.forgot_password)
                    .setMessage(getString(R.string.alert_password_reset_confirmation, email))
                    .setPositiveButton(
                        R.string.alert_yes
                    ) { _, _ ->
                        progressManager.show()

                        // Nothing is sent until the user confirms with the positive button. The
                        // toasts report only whether Firebase accepted the request.
                        auth.sendPasswordResetEmail(email)
                            .addOnCompleteListener { task ->
                                if (task.isSuccessful) {
                                    Toast.makeText(
                                        this,
                                        getString(R.string.alert_recovery_password_resend_description),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    Toast.makeText(
                                        this,
                                        getString(R.string.authentication_failure),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                // Placed after the if/else, so the progress indicator is hidden on
                                // success and on failure alike.
                                progressManager.hide()
                            }
                    }
                    .setNegativeButton(R.string.alert_no) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
            }
            false -> {
                builder.setTitle(R.string.alert_heads_up)
                    .setMessage(getMessageValidateEmail(email))
                    .setPositiveButton(R.string.alert_ok) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
            }
        }

        // Both branches only configure the builder. The dialog is created and shown once, here.
        builder.create().show()
    }

    private fun validateEmail(text: String): Boolean {
        // The empty check comes first, so isEmailValid is never called with an empty string.
        return text.isNotEmpty() && EasyValidator.isEmailValid(text)
    }

    /**
     * Repeats the checks of validateEmail to choose a message. It is called only when
     * validateEmail failed, so the "-" branch is not reached from this file.
     */
    private fun getMessageValidateEmail(text: String): String {
        return when {
            text.isEmpty() -> getString(R.string.alert_required_email)
            !EasyValidator.isEmailValid(text) -> getString(R.string.error_valid_email)
            else -> "-"
        }
    }
    //endregion

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including configuration changes such as rotation, so whatever
        // onCancelJob stops is stopped then as well.
        userViewVerificationViewModel.onCancelJob()
    }
}
