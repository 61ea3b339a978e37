/*
 * Shows the signed-in user's profile and links to the edit-profile and vehicle screens. When the
 * view is created it wires the logout, edit and garage buttons, subscribes to the view model's
 * loading, error and user LiveData, and only then starts the profile fetch. A fetched user is
 * saved through SessionInteractor and rendered. On error, the user already held by
 * SessionInteractor is rendered instead. Results from the child screens show a toast, and an
 * edited profile is re-rendered from the returned extra.
 */
package br.com.evrovia.company.activities.main.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import br.com.evrovia.company.R
import br.com.evrovia.company.activities.base.FragmentBase
import br.com.evrovia.company.activities.editProfile.EditProfileActivity
import br.com.evrovia.company.activities.registerVehicle.RegisterVehicleActivity
import br.com.evrovia.company.api.viewModel.mainProfile.MainProfileViewModel
import br.com.evrovia.company.databinding.FragmentProfileBinding
import br.com.evrovia.company.helper.maskEditText.MaskBrPhoneNumber
import br.com.evrovia.company.pojo.User
import br.com.evrovia.company.utils.SessionInteractor

import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileFragment : FragmentBase() {

    companion object {
        /**
         * Request codes let onActivityResult tell which child activity returned; the two values
         * just need to differ.
         */
        const val REQUEST_EDIT_PROFILE = 312
        const val REQUEST_EDIT_VEHICLE = 987
    }

    private var _binding: FragmentProfileBinding? = null
    private val mainProfileViewModel: MainProfileViewModel by viewModel()
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentProfileBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment instance
        // itself may stay alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //--set toolbar
        val toolbar = view.findViewById<Toolbar>(R.id.base_toolbar)
        val title = this.getString(R.string.profile)
        setToolbar(toolbar, title, false)

        binding.fragmentMainProfileContentLogout.setOnClickListener {
            SessionInteractor.logoutUser(myActivity)
        }

        binding.fragmentMainProfileContentEditProfile.setOnClickListener {
            startActivityForResult(Intent(myActivity, EditProfileActivity::class.java), REQUEST_EDIT_PROFILE)
        }

        binding.fragmentMainProfileContentMyGarage.setOnClickListener {
            startActivityForResult(Intent(myActivity, RegisterVehicleActivity::class.java), REQUEST_EDIT_VEHICLE)
        }

        setViewObservers()
        loadApi()
    }

    private fun loadApi() {
        // The progress manager is pointed at the root layout before the request starts, because
        // the isLoading observer shows and hides it.
        setProgressManagerStatusView(binding.fragmentMainProfileRoot)
        mainProfileViewModel.getUserProfileAsync()
    }

    private fun setViewObservers() {
        //--setup onLoading observer
        mainProfileViewModel.isLoading.observe(viewLifecycleOwner, Observer {
            handleComponentsVisibility(it)
        })
        //--setup onError observer
        mainProfileViewModel.error.observe(viewLifecycleOwner) {
            handleComponentError()
        }
        //--setup result observers for viewModels
        mainProfileViewModel.userResult.observe(viewLifecycleOwner) {
            handleComponentResult(it)
        }
    }

    private fun handleComponentResult(user: User?) {
        // A null result is ignored: the session is not touched and the views keep whatever they
        // showed.
        user?.let {
            SessionInteractor.setCurrentUser(myActivity, it)
            setUser(it)
        }
    }

    private fun handleComponentsVisibility(loading: Boolean?) {
        when (loading) {
            true -> {
                progressManager.show()
            }
            false -> {
                progressManager.hide()
            }
            // A null loading state leaves the progress indicator as it is.
            null -> {}
        }
    }

    private fun handleComponentError() {
        // If the session also has no user, setUser hides the name, email and phone views.
        setUser(SessionInteractor.getUser(myActivity))
    }

    private fun setUser(user: User?) {
        user?.let {
            it.name?.let {
                binding.fragmentMainProfileUserName.text = it
            }
        }
        // Visibility follows only nullness, so a non-null field is shown even when its text is
        // empty.
        setVisibility(binding.fragmentMainProfileUserName, user?.name != null)

        user?.let {
            it.email?.let {
                binding.fragmentMainProfileContactEmail.text = it
            }
        }
        setVisibility(binding.fragmentMainProfileContactEmail, user?.email != null)

        user?.let {
            it.telephone?.let {
                // Only the phone is formatted before display; the other fields are shown as
                // received.
                binding.fragmentMainProfileContactPhone.text = MaskBrPhoneNumber.convertPhoneNumber(it)
            }
        }
        setVisibility(binding.fragmentMainProfileContactPhone, user?.telephone != null)

        // The run branch hides the pix key when either the user or its pixKey is null, since the
        // inner let yields null in both cases.
        user?.let {
            it.pixKey?.let {
                binding.fragmentMainProfilePixKey.visibility = View.VISIBLE
                binding.fragmentMainProfilePixKey.text = it
            }
        } ?: run {
            binding.fragmentMainProfilePixKey.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results fall through without any update or toast.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_EDIT_PROFILE -> {
                    // The returned user is rendered directly, with no refetch and no
                    // SessionInteractor update at this point.
                    val user = data?.getSerializableExtra("EXTRA_USER")
                    setUser(user as User)
                    Toast.makeText(myActivity, R.string.update_profile, Toast.LENGTH_SHORT).show()
                }
                REQUEST_EDIT_VEHICLE -> {
                    Toast.makeText(myActivity, R.string.update_vehicle, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu()
        // Cancels the view model's pending work when the options menu is torn down.
        mainProfileViewModel.onCancelJob()
    }


}
