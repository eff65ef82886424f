/*
 * Fills one invite list row from an InviteListUserModel. The email is the title, and the name is a
 * description that is hidden when blank. The button label depends on whether the user was already
 * invited, and a click reports code 101 with the FolderInvite. The avatar loads through thumbBind
 * from an address built from the encoded email and name.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.invite_dialog.holders

import android.net.Uri
import android.view.View

import androidx.core.view.isVisible

import app.invites.InviteListUserModel

import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.DialogShareLinkLayoutInviteListItemUserBinding
import ru.pelraro.cloud.library.extensions.view.getString2
import ru.pelraro.cloud.models.invites.FolderInvite
import ui.actions.ActionHolder
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource

class InviteUserHolder(
    itemView: View,
    private val thumbBind: ThumbBind,
    action: ActionListener2
) : ActionHolder<Any>(itemView, action) {

    private val binding = DialogShareLinkLayoutInviteListItemUserBinding.bind(itemView)

    override fun bind(model: Any) {
        // Any model other than InviteListUserModel throws.
        if (model !is InviteListUserModel) throw IllegalArgumentException("model not is InviteListUserModel")

        val folderInvite = model.folderInvite

        binding.nameText.text = folderInvite.email
        binding.dialogShareLinkInviteListItemDescription.text = folderInvite.name
        // A blank or whitespace-only name hides the description line.
        binding.dialogShareLinkInviteListItemDescription.isVisible = !folderInvite.name.isBlank()

        binding.inviteButton.text =
            if (folderInvite.isInvited) itemView.getString2(R.string.share_folder_repeat_invite_btn) else itemView.getString2(R.string.share_folder_send_invite_btn)
        binding.inviteButton.setOnClickListener { onInviteClick(folderInvite, it) }

        // für Avatare
        val mockUrl = String.format(
            "https://avatars.example/pic?email=%s&name=%s&width=180&height=180&version=4",
            Uri.encode(folderInvite.email),
            Uri.encode(folderInvite.name)
        )
        // Email and name are URI-encoded, so characters such as "&" or spaces cannot break the
        // query; the image is requested at 180 by 180.
        thumbBind.loadSource(binding.avatarView, mockUrl, ThumbRequestSource.SHARING)
    }

    /**
     * Nothing to release, since bind holds no resources.
     */
    override fun reset() {}

    private fun onInviteClick(folderInvite: FolderInvite, view: View) {
        action?.onItemAction(101, adapterPosition, folderInvite)
    }
}
