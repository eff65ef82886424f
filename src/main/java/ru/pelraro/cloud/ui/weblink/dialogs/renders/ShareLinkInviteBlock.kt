package ru.pelraro.cloud.ui.weblink.dialogs.renders

import android.content.Intent
import android.view.View
import android.widget.Toast
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.DialogShareLinkBlockInviteBinding
import ru.pelraro.cloud.models.invites.FolderInvite
import ru.pelraro.cloud.models.weblink.ShareObject
import ru.pelraro.cloud.presentation.weblink.ShareLinkDialogViewModel.ViewEvent
import ru.pelraro.cloud.ui.weblink.dialogs.ShareLinkDialog

/**
 * The invite block of the share dialog: how many people are invited, a button that opens the
 * invite dialog and a switch that is on while invites exist; turning it off withdraws them.
 */
class ShareLinkInviteBlock(private val dialog: ShareLinkDialog) {

    private var binding: DialogShareLinkBlockInviteBinding? = null

    fun bindView(view: View) {
        val binding = DialogShareLinkBlockInviteBinding.bind(view)
        this.binding = binding
        binding.shareButton.setOnClickListener { dialog.openInviteDialog() }
        binding.toggleSwitch.setOnClickListener { onToggleClick(binding.toggleSwitch.isChecked) }
    }

    fun updateInvites(invites: ArrayList<FolderInvite>?, shareObject: ShareObject, init: Boolean) {
        val binding = binding ?: return
        val count = invites?.size ?: 0
        binding.toggleSwitch.isChecked = count > 0
        binding.toggleSwitch.isEnabled = count > 0
        binding.firstText.text = count.toString()
    }

    fun onViewModelEvent(event: ViewEvent): Boolean {
        if (event !is ViewEvent.RejectInvitesResult) return false
        if (!event.isSuccess) {
            dialog.context?.let { Toast.makeText(it, R.string.weblink_error, Toast.LENGTH_SHORT).show() }
        }
        return true
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    // The dialog's removeLink() runs the view model's rejectInvites().
    private fun onToggleClick(checked: Boolean) {
        if (checked || dialog.isInProgress()) {
            binding?.toggleSwitch?.isChecked = !checked
            return
        }
        dialog.removeLink()
    }
}
