/*
 * Bottom sheet that lists four solicitation options and reports the tapped one through its
 * listener. newInstance stores the solicitation in the arguments under ARG_SOLICITATION, and
 * onViewCreated reads it back to write the title and wire the four items, each of which sends one
 * OPTION_ constant.
 */
package br.com.evrovia.company.activities.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.evrovia.company.R
import br.com.evrovia.company.databinding.FragmentSolicitationServiceDialogBinding
import br.com.evrovia.company.pojo.firebase.DataSolicitation
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SolicitationServiceDialogFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentSolicitationServiceDialogBinding? = null

    private val binding get() = _binding!!

    /**
     * Set by the caller after creation and held only in memory; while it is null, taps on the
     * items do nothing.
     */
    internal var listener: OptionCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSolicitationServiceDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without arguments or a stored solicitation, the title stays as laid out and no item gets
        // a click listener.
        arguments?.let {
            (it.getSerializable(ARG_SOLICITATION))?.let {
                // The cast throws if the stored value is not a DataSolicitation.
                val solicitation = it as DataSolicitation
                binding.fragmentSolicitationServiceDialogTxtTitle.text = getString(
                    R.string.assistanceOrderTitle,
                    solicitation.assistance_id,
                    solicitation.assistance_order
                )

                binding.fragmentSolicitationServiceDialogItemChecklist.setOnClickListener {
                    listener?.onSelectOption(OPTION_CHECKLIST)
                }

                binding.fragmentSolicitationServiceDialogItemCancel.setOnClickListener {
                    listener?.onSelectOption(OPTION_CANCEL)
                }

                binding.fragmentSolicitationServiceDialogItemFinish.setOnClickListener {
                    listener?.onSelectOption(OPTION_FINISH)
                }

                binding.fragmentSolicitationServiceDialogItemQRCode.setOnClickListener {
                    listener?.onSelectOption(OPTION_QR_CODE)
                }
            }
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {

        fun newInstance(solicitation: DataSolicitation): SolicitationServiceDialogFragment =
            SolicitationServiceDialogFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable(ARG_SOLICITATION, solicitation)
                arguments = bundle
            }
    }
}

/**
 * Bundle key that newInstance writes and onViewCreated reads.
 */
const val ARG_SOLICITATION = "solicitation"


/**
 * Codes sent by the sheet's items and matched in HomeMapServiceFragment; any other value is
 * ignored there.
 */
const val OPTION_CHECKLIST = 0;
const val OPTION_CANCEL = 1;
const val OPTION_FINISH = 2;
const val OPTION_QR_CODE = 3;
