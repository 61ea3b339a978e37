/*
 * Shows the details of one service solicitation and turns taps into actions. The host activity
 * must implement OnHomeFragmentInteractionListener; it becomes the listener in onAttach and is
 * cleared in onDetach. Each call to setServiceSolicitation fills every text row, shows or hides
 * the distance rows, and sets the click listeners for the action button, the phone button and the
 * two address buttons. The action button opens SolicitationServiceDialogFragment, and the option
 * chosen there either starts the checklist screen or is passed to the host listener. View bindings
 * exist only between onCreateView and onDestroyView.
 */
package br.com.evrovia.company.activities.main.home

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import br.com.evrovia.company.R
import br.com.evrovia.company.activities.base.FragmentBase
import br.com.evrovia.company.activities.checkList.CheckListActivity
import br.com.evrovia.company.databinding.FragmentHomeMapServiceBinding
import br.com.evrovia.company.helper.UtilHelper
import br.com.evrovia.company.pojo.firebase.DataSolicitation
import br.com.evrovia.company.pojo.firebase.DataSolicitationService

class HomeMapServiceFragment : FragmentBase() {

    /**
     * Non-null only between onCreateView and onDestroyView, and cleared so the fragment keeps no
     * views after they are destroyed.
     */
    private var _binding: FragmentHomeMapServiceBinding? = null

    /**
     * Throws if read while _binding is null, so any code that uses it must run while the view
     * exists.
     */
    private val binding get() = _binding!!
    /**
     * Set by each setServiceSolicitation call and read later by the action button when it is
     * tapped.
     */
    private var solicitation: DataSolicitation? = null

    /**
     * Receives the cancel, finish and QR code choices from the options sheet; it is null before
     * attach and after detach, and those choices then do nothing.
     */
    var listener: OnHomeFragmentInteractionListener? = null

    interface OnHomeFragmentInteractionListener {
        fun onClickCancelSolicitation()
        fun onClickFinishSolicitation()
        fun onClickQRCodeSolicitation()
    }

    /**
     * The cast throws ClassCastException when the host context does not implement the interface,
     * so attaching to any other host fails here.
     */
    override fun onAttach(context: Context) {
        UtilHelper.validClassImplemented(
            context,
            OnHomeFragmentInteractionListener::class.java
        )
        listener = context as OnHomeFragmentInteractionListener
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeMapServiceBinding.inflate(layoutInflater, container, false)
        val rootView: View = binding.root
        setToolbar(rootView.findViewById(R.id.base_toolbar))
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Installs the fragment's own toolbar as the activity's action bar, with no up arrow and the
     * service string as its title.
     */
    private fun setToolbar(toolbar: Toolbar) {
        myActivity.setSupportActionBar(toolbar)
        val actionBar = myActivity.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)
        toolbar.title = getText(R.string.service)
    }

    /**
     * Returns early while the fragment is not added, and otherwise needs the view to exist. Every
     * call replaces all texts and click listeners, so the screen follows the latest service. A
     * null service sets each text to getTextDefault's result for null and hides both distance
     * rows.
     */
    fun setServiceSolicitation(dataSolicitationService: DataSolicitationService?) {
        if (!isAdded)
            return
        solicitation = dataSolicitationService?.solicitation
        binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationTypeService.text =
            getTextDefault(solicitation?.getTypeServiceDescription())
        binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationService.text =
            getTextDefault(solicitation?.insurance_name)
        binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationAssistance.text =
            getAssistanceDescription(solicitation?.assistance_id, solicitation?.assistance_order)
        binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationOriginAddress.text =
            getTextDefault(solicitation?.location_origin_address)
        binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationOriginReference.text =
            getTextDefault(solicitation?.location_origin_references)
        binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationDestinyAddress.text =
            getTextDefault(solicitation?.location_destiny_address)
        binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationDestinyReference.text =
            getTextDefault(solicitation?.location_destiny_references)
        binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationDescription.text =
            getTextDefault(solicitation?.description)
        binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationRequest.text =
            getTextDefault(solicitation?.requester_name)
        binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationPhone.text =
            getTextDefault(solicitation?.phone)
        binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationInsuredName.text =
            getTextDefault(solicitation?.insured_name)
        binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationCardModel.text =
            getTextDefault(solicitation?.vehicle_model_name)
        binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationCardPlate.text =
            getTextDefault(solicitation?.vehicle_plate)
        binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationObservation.text =
            getTextDefault(solicitation?.observation)

        // The distance rows are hidden when the service or its distance is null, and shown again
        // when a later service has one.
        dataSolicitationService?.getOriginDistance().let {
            if (it != null) {
                binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationOriginDistance.text =
                    getString(R.string.km_unit, it)
                binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationOriginDistance.visibility =
                    View.VISIBLE
                binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationOriginDistanceTitle.visibility =
                    View.VISIBLE
            } else {
                binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationOriginDistance.visibility =
                    View.GONE
                binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationOriginDistanceTitle.visibility =
                    View.GONE
            }
        }
        dataSolicitationService?.getDestinyDistance().let {
            if (it != null) {
                binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationDestinyDistance.text =
                    getString(R.string.km_unit, it)
                binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationDestinyDistance.visibility =
                    View.VISIBLE
                binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationDestinyDistanceTitle.visibility =
                    View.VISIBLE
            } else {
                binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationDestinyDistance.visibility =
                    View.GONE
                binding.fragmentHomeMapServiceContent.fragmentHomeTxtSolicitationDestinyDistanceTitle.visibility =
                    View.GONE
            }
        }


        // Named reference so the nested listener objects can reach this fragment's members without
        // ambiguity.
        val fragment = this@HomeMapServiceFragment
        binding.fragmentHomeFabActions.setOnClickListener {
            // Reads solicitation when tapped, so it uses the value from the latest call to this
            // method; without a solicitation there is no sheet to open.
            val solicitation = fragment.solicitation ?: return@setOnClickListener
            val modalBottomSheet = SolicitationServiceDialogFragment.newInstance(solicitation)
            // The sheet reads its listener only when an item is tapped, so assigning it right
            // after show still takes effect before any option can be chosen.
            modalBottomSheet.show(fragment.parentFragmentManager, "solicitationBottomSheet")
            modalBottomSheet.listener = object : OptionCallback {
                override fun onSelectOption(option: Int) {
                    // The sheet is closed first for every option, including values that match no
                    // branch.
                    modalBottomSheet.dismiss()
                    when (option) {
                        OPTION_CHECKLIST -> {
                            // Uses the service passed to the call that set this listener; without
                            // a service id the checklist is not started.
                            dataSolicitationService?.id?.let {
                                startActivityForResult(
                                    CheckListActivity.newIntent(
                                        fragment.myActivity, it
                                    ),
                                    REQUEST_CHECKLIST_RESULT
                                )
                            }
                        }

                        OPTION_CANCEL -> {
                            fragment.listener?.onClickCancelSolicitation()
                        }

                        OPTION_FINISH -> {
                            fragment.listener?.onClickFinishSolicitation()
                        }

                        OPTION_QR_CODE -> {
                            fragment.listener?.onClickQRCodeSolicitation()
                        }
                    }
                }

            }
        }

        binding.fragmentHomeMapServiceContent.fragmentHomeBtnSolicitationPhone.setOnClickListener {
            // it is the tapped view, whose context launches the chat; nothing happens without a
            // phone number.
            fragment.solicitation?.phone?.let { phone -> openWhatsapp(it, phone) }
        }

        setOriginLatLng(
            solicitation?.location_origin_lat,
            solicitation?.location_origin_lng,
            solicitation?.location_destiny_lat,
            solicitation?.location_destiny_lng
        )
    }

    /**
     * Returns null unless both values are present, for example id 12 and order 3 give "12/3" while
     * a null order gives null, which leaves the row empty.
     */
    private fun getAssistanceDescription(
        assistanceId: Int?, assistanceOrder: Int?
    ): String? {
        return assistanceId?.let { assistanceId ->
            assistanceOrder?.let { assistanceOrder ->
                "$assistanceId/$assistanceOrder"
            }
        }
    }

    /**
     * Whether or not the com.whatsapp package is found, the same send link is opened with
     * ACTION_VIEW; the check only decides which branch launches it.
     */
    private fun openWhatsapp(v: View, toNumber: String?) {
        if (toNumber == null)
            return
        val url = "https://api.whatsapp.com/send?phone=${toNumber}"
        try {
            // Throws NameNotFoundException when the package is absent, which moves execution to
            // the catch block.
            v.context.packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            v.context.startActivity(i)
        } catch (e: PackageManager.NameNotFoundException) {
            v.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to an activity it is no longer attached to.
        listener = null
    }

    /**
     * Each address button gets a driving directions link only when both its latitude and longitude
     * are present; otherwise that button keeps whatever listener it had, including one set by an
     * earlier call.
     */
    private fun setOriginLatLng(
        latOrigin: Double? = null,
        lngOrigin: Double? = null,
        latDestiny: Double? = null,
        lngDestiny: Double? = null
    ) {
        if (latOrigin != null && lngOrigin != null) {
            binding.fragmentHomeMapServiceContent.fragmentHomeBtnSolicitationOriginAddress.setOnClickListener {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.google.com/maps/dir/?api=1&destination=$latOrigin,$lngOrigin&travelmode=driving")
                    )
                )
            }
        }
        if (latDestiny != null && lngDestiny != null) {
            binding.fragmentHomeMapServiceContent.fragmentHomeBtnSolicitationDestinyAddress.setOnClickListener {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.google.com/maps/dir/?api=1&destination=$latDestiny,$lngDestiny&travelmode=driving")
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Request code passed when the checklist screen is started, so its result can be matched
         * to that launch.
         */
        const val REQUEST_CHECKLIST_RESULT = 312
    }
}
