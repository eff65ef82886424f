package ru.pelraro.cloud.ui.weblink.dialogs.renders

import access.SourceAccessGate
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.databinding.DialogShareLinkBlockLinkBinding
import ru.pelraro.cloud.interactors.weblink.WebLinkInfoContainer
import ru.pelraro.cloud.models.weblink.ShareObject
import ru.pelraro.cloud.presentation.weblink.ShareLinkDialogViewModel.ViewEvent
import ru.pelraro.cloud.search.api.ISearchFeatureApi
import ru.pelraro.cloud.ui.weblink.dialogs.ShareLinkDialog
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * The public-link block of the share dialog: a switch that creates or deletes the link, the link
 * itself (a tap copies it), a button that shares it, and the entries that open the access and
 * expiry dialogs.
 */
class LinkBlockRender(
    private val dialog: ShareLinkDialog,
    private val searchFeatureApi: ISearchFeatureApi,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>,
    private val billing: Billing,
    private val isUserPaidUseCase: SourceAccessGate,
) {

    private var binding: DialogShareLinkBlockLinkBinding? = null
    private var completionCallback: (() -> Unit)? = null
    private var container: WebLinkInfoContainer? = null

    fun bindView(view: View) {
        val binding = DialogShareLinkBlockLinkBinding.bind(view)
        this.binding = binding
        binding.toggleSwitch.setOnClickListener { onToggleClick(binding.toggleSwitch.isChecked) }
        binding.linkText.setOnClickListener { copyLink() }
        binding.firstButton.setOnClickListener { shareLink() }
        binding.firstAction.getButton().setOnClickListener { dialog.openAccessDialog() }
        binding.secondAction.getButton().setOnClickListener { dialog.openTimeDialog() }
        // No action of the dialog pairs with these, so they are not shown.
        binding.secondButton.visibility = View.GONE
        binding.thirdButton.visibility = View.GONE
        binding.hintText.visibility = View.GONE
    }

    fun setCompletionCallback(callback: () -> Unit) {
        completionCallback = callback
    }

    fun render(shareInfoContainer: WebLinkInfoContainer, shareObject: ShareObject, init: Boolean) {
        container = shareInfoContainer
        val binding = binding ?: return
        val link = shareInfoContainer.publicLink
        binding.toggleSwitch.isChecked = link != null
        binding.linkGroup.visibility = if (link != null) View.VISIBLE else View.GONE
        binding.linkText.text = link?.fullLink.orEmpty()
        if (init && link != null) {
            dialog.logLinkShown()
        }
    }

    /** Results of the link's own actions: a failure is reported; the dialog redraws on the next state. */
    fun onViewModelEvent(event: ViewEvent): Boolean {
        val success = when (event) {
            is ViewEvent.CreateLinkResult -> event.isSuccess
            is ViewEvent.DeleteLinkResult -> event.isSuccess
            is ViewEvent.SetAccessResult -> event.isSuccess
            is ViewEvent.SetExpiresResult -> event.isSuccess
            else -> return false
        }
        if (!success) {
            dialog.context?.let { Toast.makeText(it, R.string.weblink_error, Toast.LENGTH_SHORT).show() }
        }
        return true
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    // The dialog's disableLink() runs the view model's createLink(), enableLink() its deleteLink().
    private fun onToggleClick(checked: Boolean) {
        if (dialog.isInProgress()) {
            binding?.toggleSwitch?.isChecked = !checked
            return
        }
        if (checked) dialog.disableLink() else dialog.enableLink()
    }

    private fun copyLink() {
        val link = container?.publicLink ?: return
        val context = dialog.context ?: return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(link.name, link.fullLink))
        dialog.requestPasswordInfo(link.id)
    }

    private fun shareLink() {
        val link = container?.publicLink ?: return
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, link.fullLink)
        dialog.startActivity(Intent.createChooser(intent, null))
        dialog.updatePublicId(link.id)
        completionCallback?.invoke()
    }
}
