/*
 * Lets the user switch a shared link between read-only and writable access in a fullscreen dialog.
 * The companion show method opens the dialog under a fixed tag and passes the share object and the
 * source as arguments. bindLinkState reads the view model's public link to set the radio options
 * and wires their clicks. A click logs the change, checks the matching option, shows a progress
 * toast and asks the view model to set access. The outcome arrives as a SetAccessResult event,
 * which shows a success or failure toast and, on failure, rebinds from the link.
 */
package ru.pelraro.cloud.ui.weblink.dialogs

import app.analytics.sharing.SharingEventTracker
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.DialogShareLinkLayoutAccessBinding
import ru.pelraro.cloud.library.utils.livedata.evo.EvoResult
import ru.pelraro.cloud.models.weblink.PublicLink
import ru.pelraro.cloud.models.weblink.ShareObject
import ru.pelraro.cloud.presentation.weblink.ShareLinkDialogViewModel
import ru.pelraro.cloud.ui.weblink.dialogs.update.UiEffect
import ru.pelraro.cloud.ui.weblink.dialogs.update.UiEffectsHandler
import ru.pelraro.cloud.ui.weblink.toast.ShareLinkToastType
import app.sharelink2.ShareLinkToasts

@AndroidEntryPoint
class ShareLinkAccessDialog : HiltShareLinkAccessDialogBase() {

    companion object {
        fun show(fragmentManager: FragmentManager, shareObject: ShareObject, source: String) {
            // A fragment already registered under TAG means a dialog is showing or pending, so a
            // second call does nothing.
            if (fragmentManager.findFragmentByTag(TAG) != null) return

            val dialog = ShareLinkAccessDialog()
                .apply {
                    // Keys are plain strings, so any code reading these arguments must use the
                    // same two names.
                    arguments = bundleOf(
                        "EXTRA_SHARE_OBJECT" to shareObject,
                        "EXTRA_SOURCE" to source
                    )
                    setStyle(DialogFragment.STYLE_NORMAL, R.style.FullscreenDialogTheme)
                }

            dialog.show(fragmentManager, TAG)
        }

        private const val TAG = "ShareLinkAccessDialog"
    }

    @Inject
    lateinit var uiEffectsHandler: UiEffectsHandler

    /**
     * CreateMethod.BIND binds to the view returned by onCreateView instead of inflating one, so
     * binding is usable only from onViewCreated on.
     */
    private val binding: DialogShareLinkLayoutAccessBinding by viewBinding(CreateMethod.BIND)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_share_link_layout_access, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "no access" option is not offered in this dialog
        binding.dialogShareLinkAccessItemNoAccess.isVisible = false
        binding.imageButton.setOnClickListener { onCloseClick() }

        // Runs only on first creation. After recreation, the options and their click listeners are
        // set only when updateViewState or a failed result calls bindLinkState.
        if (savedInstanceState == null) {
            bindLinkState()
        }
    }

    override fun updateViewState() {
        super.updateViewState()
        bindLinkState()
    }

    private fun onWritableSelected() {
        SharingEventTracker.logMainAccessChange(getSource(), true)
        applyAccess(writable = true)
    }

    private fun onReadOnlySelected() {
        SharingEventTracker.logMainAccessChange(getSource(), false)
        applyAccess(writable = false)
    }

    private fun applyAccess(writable: Boolean) {
        // The radio buttons are set before the request completes; if SetAccessResult later reports
        // a failure, bindLinkState restores the link's current access.
        binding.secondOption.isChecked = !writable
        // Exactly one option ends up checked: writable = true checks thirdOption and clears
        // secondOption.
        binding.thirdOption.isChecked = writable

        val ctx = requireContext()
        ShareLinkToasts.showToggleLinkToast(ctx, ShareLinkToastType.PROGRESS)
        shareLinkViewModel.setAccess(writable)

        // Sent at once with the requested value, before the view model reports whether the change
        // succeeded.
        uiEffectsHandler.handleEffect(UiEffect.UpdateAccessEffect(writable))
    }

    private fun bindLinkState() {
        // For anything that is not a file nothing is bound, so the options keep their current
        // state and get no click listeners.
        if (!shareLinkViewModel.isFile()) return
        // error throws IllegalStateException, so a file whose link info has no publicLink fails
        // here.
        val publicLink: PublicLink = shareLinkViewModel.requireWebLinkInfo().publicLink ?: error("publicLink == null")
        binding.secondOption.isChecked = publicLink.isReadOnly
        binding.thirdOption.isChecked = publicLink.isWritable
        // Listeners are reassigned on each call, and each new one replaces the previous one, so
        // rebinding does not stack them.
        binding.secondOption.setOnClickListener { onReadOnlySelected() }
        binding.thirdOption.setOnClickListener { onWritableSelected() }
    }

    override fun onShareLinkEvent(event: ShareLinkDialogViewModel.ViewEvent): EvoResult {
        return when (event) {
            is ShareLinkDialogViewModel.ViewEvent.SetAccessResult -> {
                if (event.isSuccess) {
                    ShareLinkToasts.showToggleLinkToast(requireContext(), ShareLinkToastType.SUCCESS)
                } else {
                    ShareLinkToasts.showToggleLinkToast(requireContext(), ShareLinkToastType.FAIL)
                    bindLinkState()
                }
                // Only SetAccessResult is handled here and it returns CLEAR; every other event
                // goes to the base handler.
                EvoResult.CLEAR
            }
            else -> super.onShareLinkEvent(event)
        }
    }
}
