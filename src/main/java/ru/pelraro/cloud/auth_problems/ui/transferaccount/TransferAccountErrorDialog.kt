/*
 * Shows an account-transfer error in a dialog whose parent view is set to the expanded
 * bottom-sheet state, with the text read from the activity-scoped TransferAccountViewModel. The
 * companion show method attaches it to a host fragment's child fragment manager. onViewCreated
 * then fills the texts and wires the close image and the support button. The support button sends
 * an error report through the view model, and dismissal forwards a back press to the activity.
 */
package ru.pelraro.cloud.auth_problems.ui.transferaccount

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.pelraro.cloud.R
import ru.pelraro.cloud.auth_problems.model.TransferAccountResponse
import ru.pelraro.cloud.databinding.DialogFragmentTransferAccountBinding

class TransferAccountErrorDialog : TransferAccountErrorDialogHiltBase() {

    /**
     * CreateMethod.BIND binds to the view returned by onCreateView, so that layout must match this
     * binding class.
     */
    private val binding: DialogFragmentTransferAccountBinding by viewBinding(CreateMethod.BIND)

    /**
     * Scoped to the activity, so errorFlow is the same state the rest of the activity sets before
     * showing this dialog.
     */
    private val viewModel by activityViewModels<TransferAccountViewModel>()

    companion object {

        fun show(fragment: Fragment) {
            val errorDialog = TransferAccountErrorDialog()
            errorDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CloudTheme)
            errorDialog.show(
                fragment.childFragmentManager,
                TransferAccountErrorDialog::class.java.name
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_fragment_transfer_account, container, false)
    }

    override fun onStart() {
        super.onStart()
        ((requireView().parent) as View).let {
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.secondText.text = getString(R.string.transfer_error_title)
        // With cancel hidden, the dialog is closed through secondImage.
        binding.dialogCalluiCancel.visibility = View.GONE
        binding.secondImage.setOnClickListener {
            onCancelClick()
        }
        binding.secondButton.text = getString(R.string.error_dialog_support_button)
        binding.secondButton.setOnClickListener {
            onRetryClick()
        }

        // The cast throws ClassCastException unless errorFlow already holds a
        // TransferAccountError when the view is created, so the dialog must only be shown after
        // that state is set.
        binding.firstText.text = (viewModel.errorFlow.value as TransferAccountResponse.TransferAccountError).errorDescription
    }

    private fun onCancelClick() {
        dismiss()
    }

    private fun onRetryClick() {
        // If the fragment is detached, activity is null and the click sends nothing.
        activity?.application?.let {
            viewModel.sendErrorReport(it)
        }
    }

    // Closing the dialog also passes a back press on to the hosting activity
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
