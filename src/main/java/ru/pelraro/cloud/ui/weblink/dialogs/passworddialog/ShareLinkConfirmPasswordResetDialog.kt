/*
 * Shows a bottom sheet that asks the user to confirm a password reset for a public link, and sends
 * the answer back through a fragment result. `show` supplies fixed title, message and button
 * strings. `showDialog` stores those string ids and the link id in the arguments. Once the view
 * exists, the texts come from the arguments and three click targets are wired. Confirming returns
 * the link id under "PASS_RESET_REQUEST", while the cancel button and the icon return null. Each
 * click first logs an event and then dismisses the sheet.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.passworddialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.DialogShareLinkLayoutPasswordResetConfirmBinding
import ru.pelraro.cloud.reporting.packets.namedWithDefaults
import ru.pelraro.cloud.reporting.report
import ru.pelraro.utils.bundleOf

class ShareLinkConfirmPasswordResetDialog : BottomSheetDialogFragment() {

    companion object {
        private const val TAG = "ShareLinkConfirmPasswordResetDialog"

        fun show(targetFragment: Fragment, publicLinkId: String) {
            showDialog(
                targetFragment,
                publicLinkId,
                R.string.share_link_password_dialog_title_change,
                R.string.share_link_password_dialog_message_change,
                R.string.share_link_password_dialog_change_reset,
                R.string.share_link_password_dialog_back,
            )
        }

        private fun showDialog(
            targetFragment: Fragment,
            publicLinkId: String,
            @StringRes titleId: Int,
            @StringRes descriptionId: Int,
            @StringRes buttonText: Int,
            @StringRes altButtonText: Int,
        ) {
            // Already shown
            targetFragment.parentFragmentManager
                .findFragmentByTag(TAG)
                ?.let { return }

            ShareLinkConfirmPasswordResetDialog()
                .apply {
                    arguments = bundleOf(
                        "PUBLIC_LINK_ID" to publicLinkId,
                        "EXTRA_TITLE_ID" to titleId,
                        "EXTRA_DESCRIPTION_ID" to descriptionId,
                        "EXTRA_BUTTON_ID" to buttonText,
                        "EXTRA_ALT_BUTTON_ID" to altButtonText
                    )
                    // The style has to be set before `show`, because the dialog theme is read when
                    // the dialog is created.
                    setStyle(STYLE_NORMAL, R.style.BottomSheetDialogThemeMatchRules)
                }
                .show(targetFragment.parentFragmentManager, "ShareLinkConfirmPasswordResetDialog")
        }
    }

    private val binding: DialogShareLinkLayoutPasswordResetConfirmBinding by viewBinding(
        CreateMethod.BIND
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.dialog_share_link_layout_password_reset_confirm,
        container,
        false
    )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        applyArgumentTexts()

        binding.confirmButton.setOnClickListener {
            handleResetClick(it)
        }
        binding.cancelButton.setOnClickListener {
            onAltButtonClick(it)
        }
        binding.iconView.setOnClickListener {
            onExtraButtonClick(it)
        }
    }

    private fun handleResetClick(view: View) {
        report(namedWithDefaults("event_public_password_change_reset_click"))
        // If the arguments are missing, this is null, and the result then looks the same as a
        // cancel.
        val publicLinkId = arguments?.getString("PUBLIC_LINK_ID")
        sendResult(publicLinkId)
    }

    private fun onAltButtonClick(view: View) {
        report(namedWithDefaults("event_public_password_change_reset_save"))
        sendResult(null)
    }

    /**
     * Tapping the icon works exactly like the cancel button: it logs the same event and returns a
     * null link id.
     */
    private fun onExtraButtonClick(view: View) {
        report(namedWithDefaults("event_public_password_change_reset_save"))
        sendResult(null)
    }

    /**
     * A listener for "PASS_RESET_REQUEST" on the parent fragment manager receives this bundle. A
     * non-null PUBLIC_LINK_ID is sent only from the confirm button.
     */
    private fun sendResult(publicLinkId: String?) {
        setFragmentResult(
            "PASS_RESET_REQUEST",
            Bundle().apply {
                putString("PUBLIC_LINK_ID", publicLinkId)
            }
        )
        // The result is set before dismissing, so it is already queued for the listener when the
        // sheet closes.
        dismiss()
    }

    private fun applyArgumentTexts() {
        // `getInt` returns 0 for a missing key, so the zero check keeps the layout's own text. The
        // `?.let` only covers the case where the arguments are null.
        arguments?.getInt("EXTRA_TITLE_ID")?.let {
            if (it != 0) binding.titleView.setText(it)
        }
        arguments?.getInt("EXTRA_DESCRIPTION_ID")?.let {
            if (it != 0) binding.messageView.setText(it)
        }
        arguments?.getInt("EXTRA_BUTTON_ID")?.let {
            if (it != 0) binding.confirmButton.setText(it)
        }
        arguments?.getInt("EXTRA_ALT_BUTTON_ID")?.let {
            if (it != 0) binding.cancelButton.setText(it)
        }
    }
}
