/*
 * Shows a non-cancelable bottom-sheet dialog that asks the user to move their account, then starts
 * adding or switching an account through LogoutViewModel. The show() argument picks the analytics
 * source. TransferAccountViewModel starts loading accounts when the view is created, and its
 * transferAvailable flow decides which account action the button triggers. Analytics events go out
 * for show, transfer, error close and plain close; actionTaken keeps the plain close event from
 * also being sent after a button press.
 */
package ru.pelraro.cloud.auth_problems.ui.transferaccount

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.DialogFragmentTransferAccountBinding
import ru.pelraro.cloud.feature.logout.presentation.LogoutViewModel
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Диалог переезда аккаунтов
 */
class TransferAccountDialog : TransferAccountDialogHiltBase() {

    /**
     * Set to true on the first transfer click, including the error path, so that onDismiss skips
     * the "close" event.
     */
    private var actionTaken: Boolean = false

    private val binding: DialogFragmentTransferAccountBinding by viewBinding(CreateMethod.BIND)

    private val transferViewModel: TransferAccountViewModel by viewModels()
    private val logoutViewModel: LogoutViewModel by viewModels()

    /**
     * Starts as true and is replaced by the inverse of each transferAvailable value; it picks
     * onAddAccount (true) or onChangeAccount (false) on click.
     */
    private var transferEnabled = true
    /**
     * The analytics source label: "config" unless the dialog was opened with fromDeeplink = true.
     */
    private var source: String = "config"

    companion object {

        private const val DEEPLINK = "deeplink"

        fun show(fragmentManager: FragmentManager, fromDeeplink: Boolean = false) {
            TransferAccountDialog().apply {
                // The flag goes into the arguments bundle rather than a constructor parameter, so
                // it is restored if the fragment is recreated.
                arguments = bundleOf(DEEPLINK to fromDeeplink)
                setStyle(DialogFragment.STYLE_NORMAL, R.style.MailDefaultDialog)
            }.show(fragmentManager, TransferAccountDialog::class.java.name)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        if (arguments?.getBoolean(DEEPLINK, false) == true) {
            source = "deeplink"
        }

        TransferAccountAnalytics.reportTransferRequired(
            "show",
            source
        )

        // Runs on every view creation, so a recreated dialog reloads accounts and reports "show"
        // again.
        transferViewModel.loadAccounts()

        return inflater.inflate(R.layout.dialog_fragment_transfer_account, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // The dialog closed after a transfer click, so the close has already been reported as
        // "transfer" or "close_error".
        if (actionTaken) {
            return
        }

        TransferAccountAnalytics.reportTransferRequired(
            "close",
            source
        )
    }

    override fun onStart() {
        super.onStart()

        // The dialog's parent view must carry a BottomSheetBehavior, or BottomSheetBehavior.from
        // throws; expanding it stops the sheet from opening half-collapsed.
        val bottomSheet = (requireView().parent as View)
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside taps are ignored, so the dialog closes only through ivDismiss or
        // the error path in onTransferClick.
        isCancelable = false

        binding.secondButton.text = getString(R.string.transfer_account_dialog_title)

        binding.secondText.text = getString(R.string.transfer_account_dialog_content)

        binding.dialogCalluiCancel.visibility = View.GONE

        binding.ivDismiss.visibility =
            if (RemoteParams.instance.isTransferAccountDismissable()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collected only while the view is at least STARTED; a true value switches the click
            // to onChangeAccount and swaps the button label for the not-available text.
            transferViewModel.transferAvailable
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    transferEnabled = !it
                    if (it) {
                        binding.secondButton.text = getString(R.string.transfer_account_dialog_not_available)
                    }
                }
        }

        binding.secondButton.setOnClickListener {
            onTransferClick(it)
        }

        binding.ivDismiss.setOnClickListener {
            onDismissClick(it)
        }
    }

    private fun onTransferClick(view: View) {
        val analytics = TransferAccountAnalytics
        analytics.reportTransferRequired(
            "transfer",
            source
        )

        actionTaken = true

        // When auto-upload is not allowed, the user sees a toast and the dialog closes before any
        // account action starts.
        if (!transferViewModel.isAutoUploadAllowed()) {
            Toast.makeText(requireActivity().applicationContext, R.string.auth_problem, Toast.LENGTH_LONG).show()
            analytics.reportTransferRequired(
                "close_error",
                source
            )
            dismiss()
            return
        }

        if (transferEnabled) {
            logoutViewModel.onAddAccount("transfer_account_dialog")
        } else {
            logoutViewModel.onChangeAccount("transfer_account_dialog")
        }
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }
}
