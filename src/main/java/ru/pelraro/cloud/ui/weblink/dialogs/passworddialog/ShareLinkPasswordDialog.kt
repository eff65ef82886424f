/*
 * Bottom sheet that asks for a password for a public link and hands the user's choice back through
 * fragment results. The companion's show helpers pack the link id and string resource ids into
 * arguments, which onViewCreated reads to set texts, wire buttons and add the optional reset
 * action. Each keystroke goes into the view model's passwordInput, and while the sheet is started
 * it collects passwordValid and lengthHint back to enable saving and toggle the length message.
 * Every button logs an analytics event, then posts a bundle under a request key and dismisses.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.passworddialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.coroutines.launch

import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.DialogShareLinkLayoutPasswordBinding
import ru.pelraro.cloud.models.weblink.PublicLink
import ru.pelraro.cloud.reporting.packets.eventPacket
import ru.pelraro.cloud.reporting.reportWithDefaults
import ru.pelraro.utils.BundleUtils

class ShareLinkPasswordDialog: BottomSheetDialogFragment() {
    private val binding: DialogShareLinkLayoutPasswordBinding by viewBinding()

    companion object {
        private const val USER_PASSWORD_REQUEST = "USER_PASSWORD_REQUEST"
        private const val PASSWORD_RESET_DIALOG = "PASSWORD_RESET_DIALOG"

        private const val PUBLIC_LINK_ID = "PUBLIC_LINK_ID"
        private const val USER_ENTERED_PASSWORD = "USER_ENTERED_PASSWORD"
        private const val EXTRA_TITLE_ID = "EXTRA_TITLE_ID"
        private const val EXTRA_DESCRIPTION_ID = "EXTRA_DESCRIPTION_ID"
        private const val EXTRA_BUTTON_ID = "EXTRA_BUTTON_ID"
        private const val EXTRA_ALT_BUTTON_ID = "EXTRA_ALT_BUTTON_ID"

        private const val FRAGMENT_TAG = "ShareLinkPasswordDialog"

        private fun show(
            targetFragment: Fragment,
            publicLink: PublicLink,
            @StringRes titleId: Int,
            @StringRes descriptionId: Int,
            @StringRes buttonText: Int,
            @StringRes altButtonText: Int? = null
        ) {
            // Skips showing when a dialog with this tag is already attached to the manager, so
            // repeated calls do not stack two sheets.
            if (targetFragment.parentFragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
                ShareLinkPasswordDialog().apply {
                    // Only the link id travels in the arguments, not the PublicLink itself; the
                    // result bundle hands that id back.
                    arguments = BundleUtils.bundleOf(
                        PUBLIC_LINK_ID to publicLink.id,
                        EXTRA_TITLE_ID to titleId,
                        EXTRA_DESCRIPTION_ID to descriptionId,
                        EXTRA_BUTTON_ID to buttonText,
                        EXTRA_ALT_BUTTON_ID to altButtonText
                    )
                }.show(targetFragment.parentFragmentManager, FRAGMENT_TAG)
            }
        }

        // Same texts as showDefault, plus a reset password action.
        fun showWithAltButton(
            targetFragment: Fragment,
            publicLink: PublicLink
        ) = show(
            targetFragment,
            publicLink,
            R.string.public_link_set_password_title,
            R.string.public_link_set_password_hint,
            R.string.share_link_save,
            R.string.common_reset_password
        )

        fun showDefault(
            targetFragment: Fragment,
            publicLink: PublicLink
        ) = show(
            targetFragment,
            publicLink,
            R.string.public_link_set_password_title,
            R.string.public_link_set_password_hint,
            R.string.share_link_save
        )
    }

    private val viewModel: ShareLinkPasswordDialogViewModel by viewModels()

    /**
     * Save sends the id and typed text, the close icon sends two nulls under the same key, and
     * reset sends the id with a null password under its own key, so a receiver can tell the three
     * outcomes apart.
     */
    private fun setResultAndDismiss(requestKey: String, publicLinkId: String?, userEnteredPassword: String?) {
        val result = Bundle().apply {
            putString(PUBLIC_LINK_ID, publicLinkId)
            putString(USER_ENTERED_PASSWORD, userEnteredPassword)
        }
        setFragmentResult(requestKey, result)
        dismiss()
    }

    private fun setupResetButton(publicLinkId: String?) {
        // getInt yields -1 when no int is stored under the key, and the button then keeps the
        // visibility its layout gives it.
        val altButtonText = arguments?.getInt(EXTRA_ALT_BUTTON_ID, -1) ?: -1
        if (altButtonText != -1) {
            binding.confirmButton.setText(altButtonText)
            binding.confirmButton.visibility = View.VISIBLE
            binding.confirmButton.setOnClickListener {
                reportWithDefaults(eventPacket("event_public_password_change_reset"))
                setResultAndDismiss(PASSWORD_RESET_DIALOG, publicLinkId, null)
            }
        }
    }

    private fun bindTexts() {
        // A missing key reads as 0 through getInt, so a zero id leaves the layout's own text in
        // place.
        arguments?.getInt(EXTRA_TITLE_ID)?.takeIf { it != 0 }?.let {
            binding.errorView.setText(it)
        }
        arguments?.getInt(EXTRA_DESCRIPTION_ID)?.takeIf { it != 0 }?.let {
            binding.titleView.setText(it)
        }
        arguments?.getInt(EXTRA_BUTTON_ID)?.takeIf { it != 0 }?.let {
            binding.cancelButton.setText(it)
        }
    }

    override fun getTheme(): Int = 2132149517

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_share_link_layout_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTexts()
        // Read once here and shared by the save and reset handlers.
        val publicLinkId = arguments?.getString(PUBLIC_LINK_ID)
        binding.cancelButton.setOnClickListener {
            reportWithDefaults(eventPacket("event_public_password_input_save"))
            setResultAndDismiss(USER_PASSWORD_REQUEST, publicLinkId, binding.passwordEditText.text.toString())
        }
        binding.iconView.setOnClickListener {
            reportWithDefaults(eventPacket("event_public_password_input_close"))
            setResultAndDismiss(USER_PASSWORD_REQUEST, null, null)
        }

        // Only afterTextChanged does work: every edit pushes the full text to the view model,
        // whose flows drive the two collectors below.
        binding.passwordEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.passwordInput.value = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        lifecycleScope.launch {
            // Collection stops when the sheet drops below STARTED and restarts when it returns, so
            // the views are not updated while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.passwordValid.collect{
                    // Save stays disabled until the view model reports the password as valid.
                    binding.cancelButton.isEnabled = it
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.lengthHint.collect {
                    // lengthHint already carries a View visibility constant, so it is applied as
                    // is.
                    binding.messageView.visibility = it
                }
            }
        }

        // Runs last, after the other handlers are set, and shows the reset action only when an
        // alternate text was supplied.
        setupResetButton(publicLinkId)
    }
}
