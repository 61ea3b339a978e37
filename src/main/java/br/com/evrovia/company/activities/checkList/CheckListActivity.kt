/*
 * Runs a service checklist as a series of step fragments, one per sub-form of the checklist that
 * the SolicitationViewModel loads for the service id in the intent. LiveData observers set up in
 * onCreate feed the loaded checklist, loading state, errors and post results back into the screen.
 * The next and previous buttons move currentIndex; before each move, and in onStop, the current
 * step's answers are posted if they changed. On the last step, next ends in a QR code dialog built
 * from signatureSlug, and confirming that dialog finishes the activity.
 */
package br.com.evrovia.company.activities.checkList

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import org.koin.androidx.viewmodel.ext.android.viewModel

import br.com.evrovia.company.R
import br.com.evrovia.company.activities.base.ActivityFragmentBase
import br.com.evrovia.company.api.retrofitConfig.BaseClient
import br.com.evrovia.company.api.retrofitConfig.ErrorParser
import br.com.evrovia.company.api.viewModel.solicitation.SolicitationViewModel
import br.com.evrovia.company.databinding.ActivityCheckListBinding
import br.com.evrovia.company.helper.DialogMessageHelper
import br.com.evrovia.company.helper.ImageViewHelper
import br.com.evrovia.company.helper.KeyboardHelper
import br.com.evrovia.company.pojo.Checklist
import br.com.evrovia.company.utils.SessionInteractor

import retrofit2.Response
import java.net.HttpURLConnection

@Suppress("NAME_SHADOWING")
class CheckListActivity : ActivityFragmentBase() {

    /**
     * Read from EXTRA_ID; it stays 0 when the intent has no extra, and is sent with every load and
     * post.
     */
    private var serviceId: Int = 0
    /**
     * Zero-based position in listStepFragment; the step label shows it plus one.
     */
    private var currentIndex = 0
    /**
     * True once the current step is the last one (index + 1 >= step count); onChecklistPost checks
     * it to decide whether a post result opens the QR dialog.
     */
    private var isLastFragment = false
    /**
     * First taken from the loaded checklist and passed to new step fragments; onClickNext then
     * overwrites it, so it is true only when next is pressed on the last step.
     */
    private var isCompleted = false
    /**
     * Replaced both by the loaded checklist and by each post result, so signatureSlug always
     * reflects the latest server answer.
     */
    private var checklist: Checklist? = null
    override val frameActivityId = R.id.activityQuoteFrame
    private lateinit var binding: ActivityCheckListBinding

    private val solicitationViewModel: SolicitationViewModel by viewModel()
    /**
     * Holds one fragment per sub-form, in the same order as checklist.subForms, so currentIndex
     * addresses both lists.
     */
    private var listStepFragment: MutableList<CheckListStepFragment> = ArrayList()

    companion object {
        const val EXTRA_ID = "EXTRA_ID"
        private const val EXTRA_INDEX = "EXTRA_INDEX"

        // Callers must pass the service id here, because onCreate reads it only from EXTRA_ID.
        fun newIntent(context: Context, serviceId: Int): Intent {
            val intent = Intent(context, CheckListActivity::class.java)
            intent.putExtra(EXTRA_ID, serviceId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        serviceId = intent.getIntExtra(EXTRA_ID, 0)
        // A recreated screen goes on at the step it showed (its fragments come back with it).
        currentIndex = savedInstanceState?.getInt(EXTRA_INDEX) ?: 0
        setSupportActionBar(findViewById<Toolbar?>(R.id.base_toolbar))
        setActionTitle(R.string.checklist)
        setViewObserver()
        setProgressManagerStatusView(binding.activityCheckListContent)

        getFirebaseToken {
            loadApi()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        binding.activityCheckListNext.setOnClickListener { onClickNext() }
        binding.activityCheckListPrevious.setOnClickListener { onClickPrevious() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(EXTRA_INDEX, currentIndex)
    }

    /**
     * Saves unposted edits when the screen leaves view, using the same change check as the
     * buttons.
     */
    override fun onStop() {
        if (shouldPostForm()) {
            setSolicitationService()
        }
        super.onStop()
    }

    /**
     * Only the previous button is toggled; hiding it at index 0 keeps onClickPrevious from moving
     * below 0.
     */
    private fun checkButtonEnable() {
        binding.activityCheckListPrevious.visibility =
            if (currentIndex > 0) View.VISIBLE else View.INVISIBLE
    }

    fun loadApi() {
        solicitationViewModel.onGetSolicitationChecklistAsync(serviceId)
    }

    /**
     * Each stream is tied to this activity's lifecycle. The checklist stream builds the steps;
     * solicitationForm delivers post results.
     */
    private fun setViewObserver() {
        val loading = solicitationViewModel.isLoading

        loading.observe(this@CheckListActivity) { responseIsLoading: Boolean ->
            handleComponentVisibility(
                responseIsLoading
            )
        }
        solicitationViewModel.error
            .observe(this@CheckListActivity) { responseError: Response<*>? ->
                errorStream(responseError)
            }
        solicitationViewModel.checklist
            .observe(this@CheckListActivity) { responseSolicitationChecklist: Checklist ->
                setServiceSolicitationStream(responseSolicitationChecklist)
            }
        solicitationViewModel.errorToast
            .observe(this@CheckListActivity) { responseError: Response<*> ->
                errorToastStream(responseError)
            }
        solicitationViewModel.solicitationForm
            .observe(this@CheckListActivity) { onChecklistPost(it) }
    }

    /**
     * After a post, a QR dialog opens only if the user pressed next on the last step and the
     * server response carries a signatureSlug.
     */
    private fun onChecklistPost(checklistOffer: Checklist?) {
        this.checklist = checklistOffer
        if (this.isLastFragment) {
            checklistOffer?.let { item ->
                item.signatureSlug?.let { setQRCodeCustomDialog(it) }
            }
        }
    }

    private fun setServiceSolicitationStream(checklist: Checklist) {
        this.checklist = checklist
        this.isCompleted = checklist.completed
        // The step fragments that came back with a recreated screen, in the order they were added
        // (first step first), are kept with their answers instead of new ones.
        val restored = supportFragmentManager.fragments.filterIsInstance<CheckListStepFragment>()
        // Step fragments are appended to the list, one per sub-form.
        checklist.subForms.forEachIndexed { index, form ->
            listStepFragment.add(
                restored.getOrNull(index) ?: CheckListStepFragment.newInstance(
                    form,
                    serviceId,
                    isCompleted
                )
            )
        }
        checkButtonEnable()
        // currentIndex may come from saved state, so a recreated screen reopens at the same step.
        manualControlFragment(listStepFragment[currentIndex])
        binding.activityCheckListTxtStep.text =
            getString(
                R.string.checklistStep, currentIndex + 1,
                checklist.subForms.size
            )
    }

    private fun onClickNext() {
        // Example: with 3 steps and currentIndex 2, 2 + 1 >= 3, so this press is treated as
        // finishing the checklist.
        isLastFragment = currentIndex + 1 >= listStepFragment.size
        isCompleted = isLastFragment
        setNextFragment()
    }

    private fun setQRCodeCustomDialog(urlQRCode: String) {
        val constraintLayout = onCreateConstraintLayout(this@CheckListActivity)

        val imageViewQR: ImageView = onCreateImageView(this@CheckListActivity)

        constraintLayout.addView(imageViewQR)
        setConstraintImageView(constraintLayout, imageViewQR)

        ImageViewHelper.loadImage(imageViewQR, urlQRCode)

        DialogMessageHelper
            .with(this@CheckListActivity)
            .setQRCodeCustomDialog(this, constraintLayout) { dialog: DialogInterface, _: Int ->
                this.finish()
                dialog.dismiss()
            }
    }

    /**
     * Reads the fragment at currentIndex, so it must run before currentIndex changes.
     */
    private fun setSolicitationService() {
        val params = mutableMapOf<String, Any>()
        params["answers"] = listStepFragment[currentIndex].formQuestion
        // Only the current step's answers are sent; "complete" is true only when the user leaves
        // the last step with next (onClickNext sets isCompleted).
        params["complete"] = isCompleted
        setProgressManagerDialog()

        getFirebaseToken {
            onSolicitationServiceFormOffer(params)
        }
    }

    /**
     * Returns true when the current step's answers differ from the last recorded hash, or when
     * none has been recorded yet. It also records the new hash, so a second call without edits
     * returns false. Calling it therefore marks the step as handled, and a post should follow
     * whenever it returns true.
     */
    private fun shouldPostForm(): Boolean {
        // No steps are loaded yet (or the index is past the list), so nothing is posted.
        if (listStepFragment.size <= currentIndex) return false

        val initialFormQuestionHashCode =
            listStepFragment[currentIndex].initialFormQuestionHashCode

        val nowFormQuestionHashCode = listStepFragment[currentIndex].formQuestion.hashCode()

        val isFormQuestionHasChanged =
            initialFormQuestionHashCode == null || initialFormQuestionHashCode != nowFormQuestionHashCode
        listStepFragment[currentIndex].initialFormQuestionHashCode = nowFormQuestionHashCode

        return isFormQuestionHasChanged
    }

    private fun onSolicitationServiceFormOffer(form: MutableMap<String, Any>) {
        solicitationViewModel.setSolicitationServiceFormOfferAsync(serviceId, form)
    }

    private fun setNextFragment() {

        when {
            // With a slug already known, the dialog opens at once and nothing is posted. Without
            // one, the answers are posted with complete = true, and onChecklistPost opens the
            // dialog if the response carries a slug.
            this.isLastFragment -> {
                if (checklist?.signatureSlug != null) {
                    setQRCodeCustomDialog(this.checklist?.signatureSlug!!)
                } else {
                    this.setSolicitationService()
                }
            }
            else -> {
                // The post is started before the index moves, so it sends the step being left.
                if (this.shouldPostForm()) {
                    this.setSolicitationService()
                }

                currentIndex += 1

                checkButtonEnable()

                checklist?.let {
                    binding.activityCheckListTxtStep.text =
                        getString(
                            R.string.checklistStep,
                            currentIndex + 1,
                            it.subForms.size
                        )
                }

                if (listStepFragment.size > currentIndex) {
                    controlVisibilityFragment(listStepFragment[currentIndex])
                } else {
                    if (this.checklist?.signatureSlug != null) {
                        setQRCodeCustomDialog(this.checklist?.signatureSlug!!)
                    }
                }
            }
        }
    }

    /**
     * Like next, this posts the step being left before moving. The button is shown only when
     * currentIndex > 0.
     */
    private fun onClickPrevious() {
        if (shouldPostForm()) {
            setSolicitationService()
        }

        currentIndex -= 1
        checkButtonEnable()
        controlVisibilityFragment(listStepFragment[currentIndex])
        binding.activityCheckListTxtStep.text =
            getString(
                R.string.checklistStep,
                currentIndex + 1,
                listStepFragment.size
            )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                KeyboardHelper.hide(this@CheckListActivity)
                // The toolbar home button acts like system back, after closing the keyboard.
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * The empty-state view offers a retry that requests a new token and reloads the checklist.
     */
    private fun showError() {
        progressManager.setCustomStatusViewEmpty(
            ContextCompat.getDrawable(this, R.drawable.ic_empty),
            R.string.error_connection,
            R.string.error_connection_server,
            R.string.connection_try_again
        ) {
            getFirebaseToken { loadApi() }
        }

        progressManager.statusView.showErrorLayout()
    }

    /**
     * A 401 logs the user out. Any other status, or a null response, shows the retry screen.
     */
    private fun errorStream(error: Response<*>?) {
        val status = error?.code()
        if (status != null && status == HttpURLConnection.HTTP_UNAUTHORIZED) {
            SessionInteractor.logoutUser(this)
        } else {
            showError()
        }
    }

    /**
     * A 401 logs the user out. Otherwise the toast shows the parsed API error text, or a generic
     * server message when parsing yields no error text.
     */
    private fun errorToastStream(error: Response<*>?) {
        val status = error?.code()
        if (status != null && status == HttpURLConnection.HTTP_UNAUTHORIZED) {
            SessionInteractor.logoutUser(this)
        } else {
            val apiError = ErrorParser.parse(BaseClient.getApi(), error)
            Toast.makeText(
                this,
                apiError?.error ?: getText(R.string.error_connection_server),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * A null value leaves the progress view unchanged.
     */
    private fun handleComponentVisibility(showProgress: Boolean?) {
        if (showProgress == true)
            progressManager.show()
        else if (showProgress == false)
            progressManager.hide()
    }

    /**
     * Each navigation goes through here, so isLastFragment is recomputed for the step being shown.
     */
    private fun controlVisibilityFragment(showFragment: Fragment) {

        isLastFragment = currentIndex + 1 >= listStepFragment.size

        if (isFinishing) {
            return
        }

        val transactionFragment: FragmentTransaction = supportFragmentManager.beginTransaction()

        // Every added fragment is hidden first, so only the chosen step stays visible after the
        // commit.
        supportFragmentManager.fragments.forEach { fragment ->

            if (fragment.isAdded) {
                transactionFragment.hide(fragment)
            }
        }

        when {
            // A step shown before is reused with its answers. A new one is added under its class
            // name, so all steps share the same tag.
            showFragment.isAdded -> transactionFragment.show(showFragment)
            else -> transactionFragment.add(frameActivityId, showFragment, showFragment.javaClass.name)
        }

        transactionFragment.commit()
    }
}
