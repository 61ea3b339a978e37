/*
 * Dialog-style screen that finishes or cancels a service solicitation, choosing which by the kind
 * extra. Callers build the launch intent with newIntent, and onCreate reads those extras back.
 * Tapping accept validates the form, shows progress and, inside the getFirebaseToken callback,
 * calls the view model for that kind. The view model's loading, error and result LiveData drive
 * the progress dialog, error handling and a success toast that closes the screen.
 */
package br.com.evrovia.company.activities.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.evrovia.company.R
import br.com.evrovia.company.activities.base.ActivityBase
import br.com.evrovia.company.api.retrofitConfig.BaseClient
import br.com.evrovia.company.api.retrofitConfig.ErrorParser
import br.com.evrovia.company.api.retrofitConfig.ResponseError
import br.com.evrovia.company.api.viewModel.solicitation.SolicitationViewModel
import br.com.evrovia.company.databinding.ActivityOfferFinishServiceBinding
import br.com.evrovia.company.utils.SessionInteractor
import org.koin.androidx.viewmodel.ext.android.viewModel
import retrofit2.Response
import java.net.HttpURLConnection

class ServiceFinishDialogActivity : ActivityBase() {

    companion object {
        const val EXTRA_ID = "EXTRA_ID"
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_KIND = "EXTRA_KIND"
        const val EXTRA_SERVICE_TYPE = "EXTRA_SERVICE_TYPE"

        /**
         * Extras go under the same keys that onCreate reads back.
         */
        fun newIntent(context: Context, id: Int?, title: String, kind: String, serviceType: String): Intent {
            val intent = Intent(context, ServiceFinishDialogActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_KIND, kind)
            intent.putExtra(EXTRA_SERVICE_TYPE, serviceType)
            return intent
        }
    }

    private lateinit var binding: ActivityOfferFinishServiceBinding

    private val solicitationViewModel: SolicitationViewModel by viewModel()

    /**
     * Stays 0 when the launching intent carries no id extra.
     */
    private var solicitationServiceId: Int = 0
    /**
     * Set from the intent in onCreate; it decides the validation rule, the mechanic section's
     * visibility and which view-model call is made.
     */
    internal lateinit var kind: String
    private var solicitationServiceType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOfferFinishServiceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Observers are bound to this activity's lifecycle, so results arriving after it is
        // destroyed are not delivered.
        setWindowConstraints()
        setViewObservable()

        // A missing kind becomes an empty string, which skips validation and matches no branch in
        // onDeleteOrFinishService.
        kind = intent.getStringExtra(EXTRA_KIND) ?: ""
        solicitationServiceId = intent.getIntExtra(EXTRA_ID, 0)
        solicitationServiceType = intent.getStringExtra(EXTRA_SERVICE_TYPE)

        binding.alertDeleteOrFinishServiceBtnAccept.setOnClickListener {

            hideKeyboard()

            val mechanicName = binding.alertDeleteOrFinishServiceTilName.editText?.text.toString()
            val mechanicPhone = binding.alertDeleteOrFinishServiceTilPhone.editText?.text.toString()
            val mechanicDoc = binding.alertDeleteOrFinishServiceTilDoc.editText?.text.toString()
            val description = binding.alertDeleteOrFinishServiceTil.editText?.text.toString()

            // Only finishing needs a description; a cancel may be sent with an empty one.
            if (kind == "SERVICE_FINISH" && description.isEmpty()) {
                binding.alertDeleteOrFinishServiceTil.error = getText(R.string.error_required_field)
                return@setOnClickListener
            }

            setProgressManagerDialog()
            // The view-model request is made only once the token callback runs, after the progress
            // dialog has been set up.
            getFirebaseToken {
                onDeleteOrFinishService(kind, description, mechanicName, mechanicPhone, mechanicDoc)
            }
        }

        // Mechanic fields are only shown when finishing a winch service
        if (solicitationServiceType != null && !(solicitationServiceType == "WINCH" && kind == "SERVICE_FINISH")) {
            // With type "TOW" and kind "SERVICE_FINISH", or type "WINCH" and kind
            // "SERVICE_CANCEL", the section is hidden; with a null type it stays visible whatever
            // the kind.
            binding.alertDeleteOrFinishServiceMechLayout.visibility = View.GONE
        }
    }

    private fun setWindowConstraints() {
        // Touching outside the dialog does not close it, so only an outcome closes it.
        setFinishOnTouchOutside(false)
        window.setLayout(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }

    private fun setViewObservable() {

        solicitationViewModel.isLoading.observe(this) { handleComponentVisibility(loading = it) }
        solicitationViewModel.error.observe(this) { handleComponentsSolicitationError(error = it) }
        solicitationViewModel.kindService.observe(this) { handleKindServiceResult(it) }
    }

    private fun handleComponentVisibility(loading: Boolean?) {
        // A null value changes nothing.
        when (loading) {
            true -> progressManager.show()
            false -> progressManager.hide()
            else -> Unit
        }
    }

    private fun handleComponentsSolicitationError(error: Response<*>?) {
        // A null response has no code, so it goes to the else branch and shows the generic
        // server-connection message. A 401 logs the user out instead of showing a toast.
        when (error?.code()) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> SessionInteractor.logoutUser(this)
            else -> {
                val apiError: ResponseError? =
                    ErrorParser.parse(BaseClient.getApi(), error)
                Toast.makeText(
                    this,
                    apiError?.error ?: getText(R.string.error_connection_server),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun handleKindServiceResult(kind: String) {
        // Any kind other than "SERVICE_CANCEL" gets the finish message.
        var text = getString(R.string.solicitationFinishSuccess)
        if (kind == "SERVICE_CANCEL") {
            text = getString(R.string.solicitationCancelSuccess)
        }
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
        // Closing here returns to the caller once the request succeeds.
        finish()
    }

    internal fun onDeleteOrFinishService(
        kind: String,
        description: String,
        mechanicName: String,
        mechanicPhone: String,
        mechanicDoc: String
    ) {
        // Only the finish call forwards the mechanic fields; the cancel call sends just the id and
        // description. Any other kind does nothing.
        when (kind) {
            "SERVICE_FINISH" -> {
                solicitationViewModel.onFinishSolicitationAsync(
                    solicitationServiceId,
                    description,
                    mechanicName,
                    mechanicPhone,
                    mechanicDoc
                )
            }
            "SERVICE_CANCEL" -> {
                solicitationViewModel.onCancelSolicitationAsync(solicitationServiceId, description)
            }
        }
    }
}
