/*
 * Binds an AccountRecyclerItem to a small account card. Text, title visibility and avatar come
 * from the last-login details when they are present, and otherwise from the account itself. The
 * wait flag controls the progress spinner and the placeholder logo. The active flag enables the
 * row and picks the check icon. A tap on the card is passed to the shared action listener.
 */
package account.list

import android.annotation.SuppressLint
import android.view.View
import auth.AuthResultLauncher
import com.facebook.drawee.generic.GenericDraweeHierarchy
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.RecyclerItemChoiceAccountSmallCardBinding
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import ui.actions.ActionHolder

class AccountViewHolder(itemView: View, private val thumbBind: ThumbBind, action: ActionListener2?) : ActionHolder<AccountListItem>(itemView, action) {
    private val binding by viewBinding(RecyclerItemChoiceAccountSmallCardBinding::class.java)

    override fun reset() {
        // Nothing to do
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: AccountListItem) {
        // Any other AccountListItem, such as AddAccountItem, throws here, so the adapter must send
        // those items to a different holder.
        item as AccountRecyclerItem
        val account = item.account
        binding.apply {
            // Shows the caption resource if there is one; otherwise shows the formatted email,
            // using an empty string when the email is null.
            item.lastLoginInfo?.captionStringRes?.let { resId -> subtitle.text = root.context.getString(resId) }
                    ?: kotlin.run { subtitle.text = AuthResultLauncher.formatEmail(account.email ?: "") }
            // Shows the title only when a title resource exists and hides it otherwise.
            item.lastLoginInfo?.titleStringRes?.let { resId ->
                title.visibility = View.VISIBLE
                title.text = root.context.getString(resId)
            } ?: kotlin.run { title.visibility = View.GONE }
            val avatarUrl = item.lastLoginInfo?.iconUrl
                    ?: account.avatarUrl
            thumbBind.loadSource(avatar, avatarUrl, ThumbRequestSource.AUTH)
            // Passing null clears the placeholder, so a recycled card does not keep the logo from
            // an earlier waiting item.
            val placeholder = if (item.wait) itemView.resources.getDrawable(R.drawable.mailcloud_logo, null) else null
            (avatar.controller?.hierarchy as GenericDraweeHierarchy?)?.setPlaceholderImage(placeholder)
            // Sends action code 1 with the holder's current adapter position; each bind replaces
            // the old listener.
            cardView.setOnClickListener { action?.onItemAction(1, adapterPosition, null) }
            accountSmallProgress.visibility = if (item.wait) View.VISIBLE else View.GONE
            // The click listener is still set when the row is inactive.
            root.isEnabled = item.active
            if (item.active) {
                icon.setImageResource(R.drawable.ic_check_enabled_avd)
            } else {
                icon.setImageResource(R.drawable.ic_check_disabled_avd)
            }
        }

    }
}
