/*
 * Binds one invited user in the share-link invite dialog list, showing the email, an optional
 * name, a read or write access label and an avatar loaded from a remote picture URL. Tapping the
 * access button passes the bound invite and the row position to the shared ItemActionListener,
 * which does the handling.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.invite_dialog.holders

import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView

import kotlinx.android.synthetic.main.dialog_share_link_invite_list_item.view.*

import viewholders.BaseViewHolder

import app.invites.InviteListUserModel

import ru.pelraro.cloud.R
import ru.pelraro.cloud.library.extensions.view.getStringFromView
import ru.pelraro.cloud.models.invites.FolderInvite
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ItemActionListener
import ru.pelraro.cloud.utils.ViewUtils
import ru.pelraro.cloud.utils.thumbs.adapter.MiscThumbLoader
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource

class ShareLinkInviteDialogListItemHolder(itemView: View, action: ItemActionListener) :
    BaseViewHolder<Any>(itemView, action) {

    /**
     * Accepts only InviteListUserModel; any other model, including null, throws
     * IllegalArgumentException.
     */
    override fun bind(model: Any?) {
        if (model !is InviteListUserModel) throw IllegalArgumentException("model not is InviteListUserModel")

        val invite = model.invite

        itemView.dialog_share_link_invite_list_item_email.text = invite.email
        itemView.dialog_share_link_invite_list_item_description.text = invite.name
        // A blank name hides the description row instead of showing an empty line, for example
        // when the name is only spaces.
        itemView.dialog_share_link_invite_list_item_description.visibility =
            if (invite.name.isNotBlank()) View.VISIBLE else View.GONE

        val access = if (invite.canWrite) {
            itemView.getStringFromView(R.string.share_link_dialog_link_block_action_access_btn_write)
        } else {
            itemView.getStringFromView(R.string.share_link_dialog_link_block_action_access_btn_read)
        }

        itemView.dialog_share_link_invite_list_item_access_btn.text = access
        // The lambda captures this bind's invite, so a recycled holder reports the model it was
        // last bound to.
        itemView.dialog_share_link_invite_list_item_access_btn.setOnClickListener {
            onAccessButtonClick(
                invite
            )
        }

        // Both values are encoded for the query string.
        val thumbUrl = String.format(
            "https://avatar-service.example/pic?email=%s&name=%s&width=180&height=180&version=4",
            Uri.encode(invite.email), Uri.encode(invite.name)
        )

        val view = itemView.dialog_share_link_invite_list_item_avater
        // Shows the default avatar until the picture loads, and requests the picture at 48 dp
        // converted to pixels for this device.
        MiscThumbLoader.load(view, thumbUrl, ThumbRequestSource.SHARING) {
            it.placeholder(R.drawable.ic_avatar_default).override(ViewUtils.dpToPx(itemView.context, 48))
        }
    }

    /**
     * Sends action code 101 with the current adapter position; nothing happens if no listener was
     * given.
     */
    private fun onAccessButtonClick(invite: FolderInvite) {
        action?.onAction(
            101,
            adapterPosition,
            invite
        )
    }

    /**
     * если в списке значение может быть очищено, перенеси код внутрь функции
     */
    override fun reset() {

    }
}
