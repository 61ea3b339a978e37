/*
 * Lets the signed-in user edit name, phone and Pix key and saves them through
 * EditProfileViewModel. onCreate fills the form from the session user, masks the phone input and
 * registers validators for name and phone. The add button triggers validation, and
 * onEasyValidateSuccess copies the fields into the session user and sends it to the view model.
 * The view model's LiveData drive the progress indicator, an error toast and the result, which is
 * saved to the session and returned as EXTRA_USER with RESULT_OK. onDestroy cancels the view
 * model's job.
 */
package br.com.evrovia.company.activities.editProfile

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import br.com.evrovia.company.R
import br.com.evrovia.company.activities.base.ActivityBase
import br.com.evrovia.company.api.retrofitConfig.BaseClient
import br.com.evrovia.company.api.retrofitConfig.ErrorParser
import br.com.evrovia.company.api.viewModel.editProfile.EditProfileViewModel
import br.com.evrovia.company.databinding.ActivityEditProfileBinding
import br.com.evrovia.company.helper.DialogMessageHelper
import br.com.evrovia.company.helper.KeyboardHelper
import br.com.evrovia.company.helper.maskEditText.MaskBrPhoneNumber
import br.com.evrovia.company.pojo.User
import br.com.evrovia.company.utils.SessionInteractor
import br.com.evrovia.company.utils.easyValidator.EasyValidator

import org.koin.androidx.viewmodel.ext.android.getViewModel

import retrofit2.Response

class EditProfileActivity : ActivityBase() {
    private lateinit var binding: ActivityEditProfileBinding
    /**
     * Resolved through Koin on first use, which is setViewObservers in onCreate.
     */
    private val editProfileViewModel: EditProfileViewModel by lazy { getViewModel() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setActionTitle(R.string.edit_profile)

        setUser(SessionInteractor.getUser(this))

        setViewObservers()

        configValidateEasyForm()

        binding.activityEditProfilePhone.editText?.addTextChangedListener(
            MaskBrPhoneNumber(binding.activityEditProfilePhone.editText)
        )

        binding.fragmentRegisterVehicleBtnAdd.setOnClickListener { easyValidator.validateForm() }
    }

    /**
     * Each missing value, or a null user, leaves its field empty; the stored phone is shown
     * through the mask converter.
     */
    private fun setUser(user: User?) {
        user?.name?.let {
            binding.activityEditProfileName.editText?.setText(it)
        }
        user?.telephone?.let {
            binding.activityEditProfilePhone.editText?.setText(MaskBrPhoneNumber.convertPhoneNumber(it))
        }

        user?.pixKey?.let {
            binding.activityEditProfilePix.editText?.setText(it)
        }
    }

    /**
     * Only name and phone are checked, so the Pix key may be left empty.
     */
    private fun configValidateEasyForm() {
        easyValidator.setupTextInputLayout(
            EasyValidator.DbConstants.VALIDATOR_NOT_EMPTY,
            binding.activityEditProfileName)

        easyValidator.setupTextInputLayout(
            EasyValidator.DbConstants.VALIDATOR_CELLPHONE_NUMBER,
            binding.activityEditProfilePhone)
    }

    private fun setViewObservers() {
        editProfileViewModel.isLoading
            .observe(this) {
                handleComponentsVisibility(it)
            }

        editProfileViewModel.error.observe(this) {
            handleComponentError(it)
        }

        editProfileViewModel.userResult.observe(this) {
            handleComponentResult(it)
        }
    }

    /**
     * The session is updated before finishing, so later reads see the saved profile.
     */
    private fun handleComponentResult(user: User) {
        SessionInteractor.setCurrentUser(this, user)
        val intent = Intent().apply {
            putExtra(EXTRA_USER, user)
        }
        setResult( RESULT_OK, intent)
        finish()
    }

    private fun handleComponentsVisibility(showProgress: Boolean?) {
        // A null value leaves the progress state unchanged.
        showProgress?.let {
            if (it) {
                progressManager.show()
            } else {
                progressManager.hide()
            }
        }
    }

    private fun handleComponentError(error: Response<*>?) {
        DialogMessageHelper.with(this).showToastError(
            ErrorParser.parse(BaseClient.getApi(), error)
        ).show()
    }

    /**
     * Edits the session user in place and sends it; with no session user, null is passed to the
     * view model.
     */
    override fun onEasyValidateSuccess() {
        super.onEasyValidateSuccess()
        val user = SessionInteractor.getUser(this)
        // The phone is saved as extractDigits returns it, while setUser shows it masked.
        user?.telephone = extractDigits(binding.activityEditProfilePhone)

        user?.name = getStringFromTextInputLayout(binding.activityEditProfileName)

        user?.pixKey = getStringFromTextInputLayout(binding.activityEditProfilePix)

        editProfileViewModel.setUserProfileAsync(user)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Closes the soft keyboard before going back.
                KeyboardHelper.hide(this)
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the view model's pending work once the screen is gone.
        editProfileViewModel.onCancelJob()
    }

    companion object {
        const val EXTRA_USER = "EXTRA_USER"
    }
}
