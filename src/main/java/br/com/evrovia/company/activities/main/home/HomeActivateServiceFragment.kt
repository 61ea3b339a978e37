/*
 * Shows a screen for switching a location service on or off and, when a newer build is reported,
 * for downloading and opening it. The host activity must implement the listener interface, and the
 * toggle button only forwards the current session state to it. setContentVisibleVersion stores the
 * version and shows the update panel only when the installed version code is lower. Tapping the
 * panel checks the storage permission, then starts a DownloadViewModel whose events update the
 * progress text and pass the finished file to a viewer through a FileProvider URI. Within this
 * file only onViewCreated calls setColorButton, so the button reflects a later state change only
 * if the host calls it again.
 */
package br.com.evrovia.company.activities.main.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.pm.PackageInfoCompat

import br.com.evrovia.company.R
import br.com.evrovia.company.activities.base.FragmentBase
import br.com.evrovia.company.databinding.FragmentHomeActivateServiceBinding
import br.com.evrovia.company.helper.UtilHelper
import br.com.evrovia.company.helper.downloadFile.DownloadViewModel
import br.com.evrovia.company.helper.downloadFile.FileDownloadEvent
import br.com.evrovia.company.pojo.AppVersion
import br.com.evrovia.company.utils.SessionInteractor

import java.io.File

class HomeActivateServiceFragment : FragmentBase() {

    private var _binding: FragmentHomeActivateServiceBinding? = null
    private var listener: OnTurnOnFragmentInteractionListener? = null
    private var viewModelDownload: DownloadViewModel? = null
    private var appVersion : AppVersion?= null

    /**
     * Valid only between onCreateView and onDestroyView, and any access outside that window
     * throws, including calls to setContentVisibleVersion while no view exists.
     */
    private val binding get() =  _binding!!

    interface OnTurnOnFragmentInteractionListener {
        fun onTurnOnLocation(isTurnOn : Boolean)
    }

    override fun onAttach(context: Context) {
        // The cast below throws ClassCastException if the host does not implement the interface.
        UtilHelper.validClassImplemented(context, OnTurnOnFragmentInteractionListener::class.java)
        listener = context as OnTurnOnFragmentInteractionListener
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentHomeActivateServiceBinding.inflate(layoutInflater, container, false)
        setToolbar(binding.root.findViewById(R.id.base_toolbar))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setToolbar(toolBar: Toolbar) {
        myActivity.setSupportActionBar(toolBar)
        myActivity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        toolBar.title = getText(R.string.service)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setColorButton()
        // The panel stays hidden until setContentVisibleVersion decides that an update exists.
        binding.fragmentHomeContentNewVersion.visibility = View.GONE

        binding.fragmentHomeContentNewVersion.setOnClickListener {
            performStoragePermissionsCheck()
        }

        binding.fragmentHomeBtnTurnOn.setOnClickListener {
            // Sends the current state rather than the new one, so the listener decides what to
            // switch.
            listener?.onTurnOnLocation(SessionInteractor.isUserTurnOn(myActivity))
        }
    }

    fun setContentVisibleVersion(appVersion: AppVersion?){
        appVersion?.let{
            this.appVersion = it

            // Compared with the version code of the installed build
            val installed = PackageInfoCompat.getLongVersionCode(myActivity.packageManager.getPackageInfo(myActivity.packageName, 0))
            // For example, an installed code of 41 against a reported 42 shows the panel, while 42
            // against 42 hides it.
            if(installed < appVersion.versionCode){
                binding.fragmentHomeContentNewVersion.visibility = View.VISIBLE
            }else{
                binding.fragmentHomeContentNewVersion.visibility = View.GONE
            }
        } ?: run {
            // A null version hides the panel but leaves any previously stored appVersion in place.
            binding.fragmentHomeContentNewVersion.visibility = View.GONE
        }

    }

    fun setColorButton() {

        if (SessionInteractor.isUserTurnOn(myActivity)) {
            binding.fragmentHomeImgTurnOnLocalization.setImageResource(R.drawable.ic_logo_check)
            binding.fragmentHomeBtnTurnOn.backgroundTintList = ContextCompat.getColorStateList(myActivity, R.color.colorAppRedEb4d4b)
            binding.fragmentHomeBtnTurnOn.text = getText(R.string.disconnect)
            binding.fragmentHomeTxtTitle.text = getText(R.string.connectTitle)
            binding.fragmentHomeTxtEmpty.text = getText(R.string.connectDescriptionTurnOn)
        } else {
            binding.fragmentHomeImgTurnOnLocalization.setImageResource(R.drawable.ic_logo_dismissed)
            binding.fragmentHomeBtnTurnOn.backgroundTintList = ContextCompat.getColorStateList(myActivity, R.color.colorPrimary)
            binding.fragmentHomeBtnTurnOn.text = getText(R.string.connect)
            binding.fragmentHomeTxtTitle.text = getText(R.string.disconnectTitle)
            binding.fragmentHomeTxtEmpty.text = getText(R.string.connectDescriptionTurnOff)
        }
    }

    private fun onStorageUsePermissionGranted() {
        val urlDownload = appVersion?.downloadUrl
        val versionDescription = appVersion?.versionName

        // Resets the text to 0 percent before the URL check, so a null downloadUrl leaves it at 0
        // with no download started.
        binding.fragmentHomeNewVersionDescription.setText(getString(R.string.downloadFileProgress, 0))
        urlDownload?.let {
            // Each tap creates a new view model, and the observer is bound to viewLifecycleOwner,
            // so events stop arriving once the view is destroyed.
            viewModelDownload = DownloadViewModel(myActivity, versionDescription)
            viewModelDownload?.downloadFile(it)?.observe(viewLifecycleOwner) { event ->
                when (event) {
                    is FileDownloadEvent.Progress -> {
                        binding.fragmentHomeNewVersionDescription.setText(getString(R.string.downloadFileProgress, event.percentage))
                    }
                    is FileDownloadEvent.Success -> {
                        openFile(event.downloadedFilePath)
                        // Hiding the panel after success keeps the user from starting the same
                        // download again.
                        binding.fragmentHomeContentNewVersion.visibility = View.GONE
                    }
                    is FileDownloadEvent.Failure -> {
                        binding.fragmentHomeNewVersionDescription.setText(getString(R.string.downloadFileError, event.failure))
                    }
                }
            }
        }
    }

    private fun openFile(filePath: String) {
        val file = File(filePath)
        try {
            // The authority must match a FileProvider declared in the manifest, and getUriForFile
            // throws for files outside its configured paths. Such errors are only printed, so the
            // user sees no message.
            val path: Uri = FileProvider.getUriForFile(requireActivity(), "br.com.evrovia.company.provider", file)

            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = path
            // Gives the receiving app read access to the content URI, which it could not open
            // otherwise.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private companion object {
        /**
         * Matched in onRequestPermissionsResult to pick out the result of this request.
         */
        private const val STORAGE_PERMISSION_REQUEST_CODE = 1234
    }

    private fun performStoragePermissionsCheck() {
        if (myActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives asynchronously in onRequestPermissionsResult, which starts the
            // download on a grant.
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_PERMISSION_REQUEST_CODE)
        } else {
            onStorageUsePermissionGranted()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            STORAGE_PERMISSION_REQUEST_CODE -> {
                // An empty grantResults array, which the system delivers when the request is
                // interrupted, counts as a denial.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    onStorageUsePermissionGranted()
                } else {
                    Toast.makeText(myActivity, R.string.permission_denied, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
