/*
 * Shows the details of one service solicitation whose id comes from the launching intent, and lets
 * the user open its PDF report or accept it. onCreate inflates the view, registers observers on
 * the SolicitationViewModel streams, then requests the data once a Firebase token is obtained;
 * every later request is also wrapped in getFirebaseToken. Each solicitationService emission
 * refills the screen and re-binds the QR, PDF and accept buttons. A report emission opens the PDF,
 * a currentSolicitation emission ends the screen, and errors are routed by HTTP code and by the
 * shared kindError state.
 */
package br.com.evrovia.company.activities.serviceDetails

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import br.com.evrovia.company.R
import br.com.evrovia.company.activities.base.ActivityBase
import br.com.evrovia.company.api.retrofitConfig.BaseClient
import br.com.evrovia.company.api.retrofitConfig.ErrorParser
import br.com.evrovia.company.api.viewModel.solicitation.SolicitationViewModel
import br.com.evrovia.company.databinding.ActivitySolicitationServiceDetailsBinding
import br.com.evrovia.company.helper.DateTimeHelper
import br.com.evrovia.company.helper.DialogMessageHelper
import br.com.evrovia.company.helper.ImageViewHelper
import br.com.evrovia.company.helper.KeyboardHelper
import br.com.evrovia.company.pojo.SolicitationService
import br.com.evrovia.company.utils.SessionInteractor
import org.koin.androidx.viewmodel.ext.android.getViewModel
import retrofit2.Response
import java.net.HttpURLConnection

/**
 * Each request runs in the view model, and results come back only through the LiveData observers
 * registered in setViewObserver.
 */
class SolicitationServiceDetailsActivity : ActivityBase() {

    /**
     * Assigned in onCreate before the observers and the progress view are set up, because each of
     * them reads it.
     */
    private lateinit var binding: ActivitySolicitationServiceDetailsBinding

    //ViewModel
    private val solicitationViewModel: SolicitationViewModel by lazy {
        // Koin resolves the view model on first access, which happens in setViewObserver during
        // onCreate.
        getViewModel<SolicitationViewModel>()
    }

    //Estados
    private var kindError: String = KIND_ERROR_DEFAULT

    //Atributos
    private var serviceId = 0

    /**
     * kindError picks how failures are shown: KIND_ERROR_DEFAULT replaces the screen with a retry
     * layout, and KIND_ERROR_TOAST shows a short message and keeps the content visible.
     */
    companion object {
        const val EXTRA_ID = "EXTRA_ID"
        const val KIND_ERROR_DEFAULT = "KIND_ERROR_DEFAULT"
        const val KIND_ERROR_TOAST = "KIND_ERROR_TOAST"
        /**
         * Build the launch intent here so the id is stored under the EXTRA_ID key that onCreate
         * reads back.
         */
        fun newIntent(context: Context, serviceId: Int): Intent {
            return Intent(context, SolicitationServiceDetailsActivity::class.java).apply {
                putExtra(EXTRA_ID, serviceId)
            }
        }
    }

    //Ciclo de Vida
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySolicitationServiceDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The id is read with a default of 0, so an intent without EXTRA_ID still sends a request,
        // for id 0.
        setActionTitle(R.string.activityServiceDetails)
        //Receber Bundle
        serviceId = intent.getIntExtra(EXTRA_ID, 0)
        //Observadores
        setViewObserver()
        //Setar a View de Progresso
        setProgressManagerStatusView(binding.activitySolicitationServiceRoot)
        //Efetuar a Requisicao
        getFirebaseToken { loadApi() }
    }

    //Funcoes
    private fun loadApi() = solicitationViewModel.onGetSolicitationServiceAsync(serviceId)

    /**
     * The observers are bound to this activity's lifecycle, so they only run while it is at least
     * started.
     */
    private fun setViewObserver() {
        // A null loading value is ignored rather than treated as hidden.
        solicitationViewModel.isLoading.observe(this, Observer { handleComponentVisibility(it) })
        solicitationViewModel.error.observe(this, Observer { errorStream(it) })
        // The emitted value is not read; any emission counts as a successful accept and closes the
        // screen.
        solicitationViewModel.currentSolicitation.observe(
            this, Observer { handleSolicitationResult() })
        solicitationViewModel.solicitationService.observe(
            this, Observer { setServiceSolicitationStream(it) })
        solicitationViewModel.solicitationReport.observe(
            this, Observer { setServiceSolicitationReport(it) })

    }

    /**
     * The map is expected to hold the report address under "report_url"; a null map or a missing
     * key does nothing.
     */
    private fun setServiceSolicitationReport(map: Map<String, String>?) {
        //Recuperar a URL
        val pdfUrl = map?.get("report_url")
        // Abrir o PDF com um aplicativo escolhido pelo usuario
        if(pdfUrl != null){
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(Uri.parse(pdfUrl), "application/pdf")
            }
            // The chooser lets the user pick among apps that handle a PDF type for this URI.
            val chooser = Intent.createChooser(intent, "Abrir PDF")
            try {
                startActivity(chooser)
            } catch (e: ActivityNotFoundException) {
                // Se não houver aplicativo, abrir a URL diretamente
                val driveIntent = Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl))
                // This fallback intent carries only the URI, with no MIME type, so handlers that
                // match the address alone can open it.
                startActivity(driveIntent)
            }
        }
    }

    /**
     * A null solicitationService or solicitation passes null into every field, so each text falls
     * back to getTextDefault and the status label keeps its previous value.
     */
    private fun setServiceSolicitationStream(solicitationService: SolicitationService?) {
        val solicitation = solicitationService?.solicitation

        val status = solicitation?.status
        // Drives only the QR button here; the PDF button checks the status again in
        // checkVisibleButtonPDF.
        val isCancelled = status == "CANCELLED"
        binding.activitySolicitationServiceCreatedAt.text =
            DateTimeHelper.formatISO8601ToDateDescription(solicitation?.createdAt)

        //Status
        setStatus(status)

        //Dados da Solicitacao
        binding.activitySolicitationServiceSolicitationContent.fragmentHomeTxtSolicitationTypeService.text =
            getTextDefault(solicitation?.getTypeServiceDescription())

        binding.activitySolicitationServiceSolicitationContent.fragmentHomeTxtSolicitationService.text =
            getTextDefault(solicitation?.insuranceName)

        binding.activitySolicitationServiceSolicitationContent.fragmentHomeTxtSolicitationAssistance.text =
            getAssistanceDescription(solicitation?.assistanceId, solicitation?.assistanceOrder)

        binding.activitySolicitationServiceSolicitationContent.fragmentHomeTxtSolicitationOriginAddress.text =
            getTextDefault(solicitation?.locationOriginAddress)

        binding.activitySolicitationServiceSolicitationContent.fragmentHomeTxtSolicitationOriginReference.text =
            getTextDefault(solicitation?.locationOriginReferences)

        binding.activitySolicitationServiceSolicitationContent.fragmentHomeTxtSolicitationDestinyAddress.text =
            getTextDefault(solicitation?.locationDestinyAddress)

        binding.activitySolicitationServiceSolicitationContent.fragmentHomeTxtSolicitationDestinyReference.text =
            getTextDefault(solicitation?.locationDestinyReferences)

        binding.activitySolicitationServiceSolicitationContent.fragmentHomeTxtSolicitationDescription.text =
            getTextDefault(solicitation?.description)

        binding.activitySolicitationServiceSolicitationContent.fragmentHomeTxtSolicitationRequest.text =
            getTextDefault(solicitation?.requesterName)

        binding.activitySolicitationServiceSolicitationContent.fragmentHomeTxtSolicitationPhone.text =
            getTextDefault(solicitation?.phone)

        binding.activitySolicitationServiceSolicitationContent.fragmentHomeTxtSolicitationInsuredName.text =
            getTextDefault(solicitation?.insuredName)

        binding.activitySolicitationServiceSolicitationContent.fragmentHomeTxtSolicitationCardModel.text =
            getTextDefault(solicitation?.vehicleModel)

        binding.activitySolicitationServiceSolicitationContent.fragmentHomeTxtSolicitationCardPlate.text =
            getTextDefault(solicitation?.vehiclePlate)

        binding.activitySolicitationServiceSolicitationContent.fragmentHomeTxtSolicitationObservation.text =
            getTextDefault(solicitation?.observation)

        val listServiceForm = solicitationService?.listServiceForm
        if(!listServiceForm.isNullOrEmpty()){
            // The listener is attached again on every emission and captures this emission's form
            // list, so a click always uses the latest data.
            binding.activitySolicitationServiceQRCode.setOnClickListener {
                val layout = onCreateConstraintLayout(context = this)
                val imageView = onCreateImageView(context = this)
                layout.addView(imageView)
                setConstraintImageView(wrapperView = layout, imageView = imageView)
                ImageViewHelper.loadImage(
                    imageView = imageView,
                    imageUrl = listServiceForm[0].signatureSlug)
                DialogMessageHelper.with(context = this)
                    .setQRCodeCustomDialog(
                        activity = this,
                        customLayout = layout,
                        onClickListener = { dialog, _ ->
                            dialog.dismiss()
                        })
            }
            // With forms present, a CANCELLED solicitation still hides the QR button; every other
            // status shows it.
            binding.activitySolicitationServiceQRCode.isVisible = !isCancelled
        }else{
            // A null or empty form list hides the button even if an earlier emission had shown it.
            binding.activitySolicitationServiceQRCode.isVisible = false
        }

        //Setar Distancia
        if(solicitationService?.originDistance != null){
            // A non-null distance is shown as text; a null one hides both the value and its title.
            binding.activitySolicitationServiceSolicitationContent.fragmentHomeTxtSolicitationOriginDistance.text = solicitationService?.originDistance
        }else{
            binding.activitySolicitationServiceSolicitationContent.fragmentHomeTxtSolicitationOriginDistance.isGone = true
            binding.activitySolicitationServiceSolicitationContent.fragmentHomeTxtSolicitationOriginDistanceTitle.isGone = true
        }

        //Setar Distancia
        if(solicitationService?.destinyDistance != null){
            // Same rule as the origin distance: a null value hides both the value and its title.
            binding.activitySolicitationServiceSolicitationContent.fragmentHomeTxtSolicitationDestinyDistance.text = solicitationService?.destinyDistance
        }else{
            binding.activitySolicitationServiceSolicitationContent.fragmentHomeTxtSolicitationDestinyDistance.isGone = true
            binding.activitySolicitationServiceSolicitationContent.fragmentHomeTxtSolicitationDestinyDistanceTitle.isGone = true
        }

        //Button PDF
        checkVisibleButtonPDF(status)
        binding.activitySolicitationServiceShowPDF.setOnClickListener {
            // Switching to toast mode before the request makes a report failure show a message
            // instead of replacing the screen, and the mode stays toast for later errors too.
            kindError = KIND_ERROR_TOAST
            //Setar o Loading
            setProgressManagerDialog()
            //Buscar o Token do Firebase
            getFirebaseToken(function =  {getSolicitationReport(serviceId)})
        }
        //Button Accept Offer
        checkVisibleButtonAcceptOffer(status)
        // The listener captures this emission's solicitationService, so a null id makes the click
        // show the progress dialog without sending a request.
        binding.activitySolicitationServiceAcceptService.setOnClickListener {
            setProgressManagerDialog()
            getFirebaseToken(function =  {onSetActiveSolicitationService(solicitationService?.id)})
        }
    }

    /**
     * Only CANCELLED and CLOSED show the report button; for example, WORKING or a null status
     * hides it.
     */
    private fun checkVisibleButtonPDF(status: String?) {
        val isCancelled = status == "CANCELLED"
        val isClosed = status == "CLOSED"
        if(isCancelled || isClosed){
            binding.activitySolicitationServiceShowPDF.isVisible = true
        }else{
            binding.activitySolicitationServiceShowPDF.isVisible = false
        }
    }

    /**
     * Only WORKING shows the accept button; every other status, null included, hides it.
     */
    private fun checkVisibleButtonAcceptOffer(status: String?) {
        val isWorking = status == "WORKING"
        if(isWorking){
            binding.activitySolicitationServiceAcceptService.isVisible = true
        }else{
            binding.activitySolicitationServiceAcceptService.isVisible = false
        }
    }

    /**
     * The result arrives through the solicitationReport observer, which opens the PDF.
     */
    private fun getSolicitationReport(id: Int) = solicitationViewModel.onGetSolicitationReportAsync(id)

    /**
     * The two numbers are joined only when both are present, for example 12 and 3 give "12/3"; if
     * either is null, null is passed on to the text view.
     */
    private fun getAssistanceDescription(assistanceId: Int?, assistanceOrder: Int?): String? {
        return if (assistanceId != null && assistanceOrder != null) {
            "$assistanceId/$assistanceOrder"
        } else {
            null
        }
    }

    /**
     * A null or unknown status leaves the status label unchanged, because no branch writes to it.
     */
    private fun setStatus(status: String?): Unit? {
        return status?.let {
            when (status) {
                "WORKING" -> setTextStatus(text = getText(R.string.working), color = R.color.colorAccent)
                "CANCELLED" -> setTextStatus(text = getText(R.string.cancelled), color = R.color.colorAppCancelled)
                "PENDING" -> setTextStatus(text = getText(R.string.pending), color = R.color.colorAppPending)
                "SEARCHING" -> setTextStatus(text = getText(R.string.searching), color = R.color.colorAppSearching)
                "CLOSED" -> setTextStatus(text = getText(R.string.closed), color = R.color.colorAppClosed)
                else -> null
            }
        }
    }

    /**
     * The color argument is a resource id, resolved against this context before it is applied.
     */
    private fun setTextStatus(text: CharSequence, color: Int) {
        binding.activitySolicitationServiceStatus.text = text
        binding.activitySolicitationServiceStatus.setTextColor(
            ContextCompat.getColor(this, color))
    }

    /**
     * The result comes back through currentSolicitation, whose observer shows the success toast
     * and finishes.
     */
    private fun onSetActiveSolicitationService(offerId: Int?) {
        offerId?.let {
            solicitationViewModel.setActiveSolicitationServiceAsync(offerId)
        }
    }

    /**
     * The observer calls this on every emission, so any accept result ends the screen.
     */
    private fun handleSolicitationResult() {
        Toast.makeText(this, getString(R.string.solicitationSendSuccess), Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * In default mode, the retry button requests a new token and reloads the details, reusing the
     * same path as onCreate.
     */
    private fun showError(error: Response<*>?) {
        if(kindError == KIND_ERROR_DEFAULT){
            //Setar a view para customizar o progresso
            progressManager.setCustomStatusViewEmpty(
                imageDrawable = ContextCompat.getDrawable(this, R.drawable.ic_empty),
                titleId = R.string.error_connection,
                messageId = R.string.error_connection_server,
                labelButton = R.string.connection_try_again,
                listener = { getFirebaseToken(function = {loadApi()}) })
            //Mostrar a view
            progressManager.statusView.showErrorLayout()
        }else{
            // The server's error message is shown when ErrorParser yields one; otherwise the
            // generic connection message is shown.
            val apiError = ErrorParser.parse(BaseClient.getApi(), error)
            Toast.makeText(
                this,
                apiError?.error ?: getText(R.string.error_connection_server), Toast.LENGTH_SHORT).show()
        }
    }

    //Helpers
    private fun errorStream(error: Response<*>?) {
        // A 401 logs the user out instead of showing an error; a null error gives a null code and
        // falls through to showError.
        when(error?.code()){
            HttpURLConnection.HTTP_UNAUTHORIZED -> SessionInteractor.logoutUser(this)
            else -> showError(error)
        }
    }

    /**
     * The when is used as an expression, and any value other than true or false leaves the
     * progress state unchanged.
     */
    private fun handleComponentVisibility(showProgress: Boolean?) =
        when (showProgress) {
            true -> progressManager.show()
            false -> progressManager.hide()
            else -> Unit
        }

    //Navicao
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button hides the keyboard before going back; the event is consumed so
        // the superclass does not handle it as well.
        if (item.itemId == android.R.id.home) {
            KeyboardHelper.hide(this)
            onBackPressed();
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
