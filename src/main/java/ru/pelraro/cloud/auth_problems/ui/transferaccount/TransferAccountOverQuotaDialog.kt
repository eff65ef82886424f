/*
 * Shows a bottom-sheet dialog about exceeded storage that offers a trial. show() opens it only
 * while OverquotaHelper reports over quota. onCreateView reports "show" and inflates the layout,
 * and onViewCreated fills the texts with used and total sizes and wires the buttons. The trial
 * button reports "trial", sets a flag and opens billing; onDismiss reports "close" only when that
 * flag is unset, so a dialog left after choosing the trial never reports "close".
 */
package ru.pelraro.cloud.auth_problems.ui.transferaccount

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.databinding.DialogFragmentTransferAccountBinding
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.utils.Preferences

class TransferAccountOverQuotaDialog : TransferAccountOverQuotaDialogHiltBase() {
    companion object {
        @JvmStatic
        fun show(overquotaHelper: OverquotaHelper, fragmentManager: FragmentManager) {
            if (overquotaHelper.isOverquota()) {
                val fragment: DialogFragment = TransferAccountOverQuotaDialog()
                // ресурс стиля диалога
                fragment.setStyle(DialogFragment.STYLE_NORMAL, 2132148690)
                // The class name is the fragment tag.
                fragment.show(fragmentManager, TransferAccountOverQuotaDialog::class.java.name)
            }
        }

        private fun dismissDialog(dialog: TransferAccountOverQuotaDialog, view: View) {
            dialog.dismiss()
        }

        private fun onTrialClicked(dialog: TransferAccountOverQuotaDialog, view: View) {
            // The flag must be set before any later dismissal so that onDismiss skips the "close"
            // event. billing must already be injected when the button is clicked.
            dialog.trialSelected = true
            TransferAccountAnalytics.reportTransferOverquota("trial")
            MenuHelper.openBilling(dialog.requireContext(), dialog.billing)
        }
    }

    @Inject
    lateinit var billing: Billing

    /**
     * BIND attaches to the view returned by onCreateView, so the binding is usable only from
     * onViewCreated onward.
     */
    private val binding by viewBinding<DialogFragmentTransferAccountBinding>(CreateMethod.BIND)
    private val prefs = Preferences.getInstance()
    /**
     * These space texts read Preferences.getInstance() directly, not this prefs field.
     */
    private val transferAccountHelper = TransferAccountHelper(prefs)
    private var trialSelected = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        TransferAccountAnalytics.reportTransferOverquota("show")
        // The result of the super call is discarded; the layout is inflated without attaching it
        // to the container.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_fragment_transfer_account, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!trialSelected) {
            TransferAccountAnalytics.reportTransferOverquota("close")
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart, when the view already sits inside the sheet container.
        // BottomSheetBehavior.from throws if that parent does not carry a BottomSheetBehavior.
        val layoutsTransferAccount = requireView().parent as View
        val behavior = BottomSheetBehavior.from(layoutsTransferAccount)
        // Opens the sheet fully instead of at its peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val application = requireActivity().application
        // The format gets the used size first and the total second.
        binding.firstText.text = getString(
            R.string.transfer_account_overquota_dialog_second_2_text_first,
            transferAccountHelper.getUsedSpaceText(application),
            transferAccountHelper.getTotalSpaceText(application))
        binding.secondText.text = getString(R.string.transfer_account_overquota_dialog_second_text)
        // With the cancel view hidden, the only close control is secondImage, besides dismissing
        // the dialog itself.
        binding.dialogCalluiCancel.visibility = View.GONE

        binding.secondImage.setOnClickListener {
            dismissDialog(this, it)
        }

        binding.secondButton.text = getString(R.string.transfer_account_overquota_dialog_second_button)
        binding.secondButton.setOnClickListener {
            onTrialClicked(this, it)
        }
    }
}
