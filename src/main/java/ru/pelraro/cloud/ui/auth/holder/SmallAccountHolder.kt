/*
 * Fills one small account card in the account choice list from a SmallAccountItem. For the name,
 * description and avatar, values from lastLoginInfo take precedence over those from accountInfo.
 * The item's isLoading and isEnabled flags drive the overlay, the progress spinner, the enabled
 * state and the arrow icon. Taps are forwarded to the adapter as event 1 with the holder's
 * position.
 */
package ru.pelraro.cloud.ui.auth.holder

import android.annotation.SuppressLint
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import d2.c_2
import formatting.EmailUtils
import ru.pelraro.cloud.databinding.RecyclerItemChoiceAccountSmallCardBinding
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.AccountArrayAdapter
import ru.pelraro.cloud.utils.ViewUtils
import ru.pelraro.cloud.utils.thumbs.adapter.MiscThumbLoader
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import viewholder.BaseViewHolder

class SmallAccountHolder(itemView: View, adapter: AccountArrayAdapter?) : BaseViewHolder<AccountListItem>(itemView, adapter) {

    private val binding: RecyclerItemChoiceAccountSmallCardBinding by viewBinding(RecyclerItemChoiceAccountSmallCardBinding::class.java)

    @SuppressLint("SetTextI18n")
    override fun bind(item: AccountListItem) {
        // Any other AccountListItem subtype makes this cast throw.
        val accountRecyclerItem: SmallAccountItem = item as SmallAccountItem
        val accountInfo = accountRecyclerItem.accountInfo

        // Имя аккаунта
        accountRecyclerItem.lastLoginInfo?.nameRes?.let {
            binding.accountSmallName.setText(binding.root.context.getString(it))
        } ?: run {
            // Without a name resource the formatted email is shown, using an empty string when
            // getEmail returns null.
            binding.accountSmallName.setText(EmailUtils.format(accountInfo.getEmail() ?: ""))
        }

        accountRecyclerItem.lastLoginInfo?.descriptionRes?.let {
            binding.accountSmallDescription.visibility = View.VISIBLE
            binding.accountSmallDescription.setText(binding.root.context.getString(it))
        } ?: run {
            // Both branches set visibility, so a recycled card does not keep a description from a
            // previous item.
            binding.accountSmallDescription.visibility = View.GONE
        }


        val thumbView = binding.accountSmallAvatar

        val url = accountRecyclerItem.lastLoginInfo?.iconUrl?.let {
            it
        } ?: run {
            accountInfo.getAvatarUrl()
        }

        MiscThumbLoader.load(thumbView, url, ThumbRequestSource.AUTH) {
            // The overlay drawable is given to the image hierarchy only while the item is loading;
            // corners are rounded to 12dp converted to pixels.
            val opacity = if (accountRecyclerItem.isLoading) {
                R.drawable.auth_icon_overlay_background
            } else null
            it.placeholder(R.drawable.people_avatar_placeholder)
                .failure(R.drawable.ic_avatar_default).let { hierarchy ->
                    opacity?.let { o -> hierarchy.overlay(o, xi.b_2.d_2.b) } ?: hierarchy
                }.roundCorners(ViewUtils.dpToPx(itemView.context, 12))
        }

        // The value is computed for both states, so null is passed as well when the item is not
        // loading.
        val overlayDrawable = if (accountRecyclerItem.isLoading) {
            itemView.resources.getDrawable(R.drawable.auth_icon_overlay_background, null)
        } else null

        (thumbView.controller?.e() as c_2?)?.f(overlayDrawable)

        binding.accountSmallContainer.setOnClickListener {
            getItemAdapter()?.onItemEvent(1, adapterPosition, null)
        }

        // Progress, enabled state and arrow are set in both branches, so a reused holder reflects
        // only the current item.
        binding.accountSmallProgress.visibility = if (accountRecyclerItem.isLoading) View.VISIBLE else View.GONE

        binding.root.isEnabled = accountRecyclerItem.isEnabled

        if (accountRecyclerItem.isEnabled) {
            binding.accountSmallArrow.setImageResource(R.drawable.ic_choice_account_arrow)
        } else {
            binding.accountSmallArrow.setImageResource(R.drawable.ic_choice_account_arrow_disabled)
        }
    }

    override fun reset() {

    }
}
