/*
 * Inflates one account row and binds a UserItem to it: full name as title, phone or email as
 * subtitle, an avatar loaded through an image controller, and a spoken description for
 * accessibility. The isLego flag is fixed at construction and selects the image controller
 * factory, the placeholder options and the title and subtitle text appearances. Each bind call
 * overwrites the texts, the click listeners and the avatar, so a recycled holder shows only the
 * latest user. Row clicks and action-view clicks are forwarded to the adapter callback as account
 * selection and account removal.
 */
package com.vk.auth.init.exchange2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.utils.PlaceholderImageFactory
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.core.extensions.ContextExtensions
import com.vk.core.extensions.DrawableExtensions
import com.vk.core.extensions.ViewExtensions
import com.vk.core.ui.image.AvatarImageController
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKReplacerView
import com.vk.superapp.api.dto.auth.UserItem
import com.vk.superapp.bridges.SuperappBridges
import androidx.appcompat.content.res.AppCompatResources as ContextDrawableCompat
import g8.LayoutIds
import g8.R_drawable
import resources.StringIds
import g8.ViewIds
import theme.ResourceIds

class UserViewHolder(
    private val parent: ViewGroup,
    private val callback: ExchangeUserAdapter.Callback,
    layoutRes: Int = LayoutIds.userItem,
    private val isLego: Boolean = false
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
) {

    private val replacerView: VKReplacerView = itemView.findViewById(ViewIds.avatarReplacer)
    private val titleView: TextView = itemView.findViewById(ViewIds.title)
    private val subtitleView: TextView = itemView.findViewById(ViewIds.subtitle)
    private val avatarView: ImageView = itemView.findViewById(ViewIds.actionButton)
    /**
     * Created once per holder; bind moves its view into the layout in place of replacerView.
     */
    private val imageController: VKImageController<View> = if (isLego) {
        SuperappBridges.imageControllerProvider().legoFactory().create(parent.context)
    } else {
        SuperappBridges.imageControllerProvider().defaultFactory().create(parent.context)
    }
    private val imageOptions = if (isLego) {
        val context = parent.context
        // mutate() gives this holder its own drawable state, so tinting the placeholder layer does
        // not change other drawables loaded from the same resource.
        val originalIcon = ContextDrawableCompat.getDrawable(context, R_drawable.avatarPlaceholder)?.mutate()?.apply {
            DrawableExtensions.tintLayer(
                this,
                ViewIds.placeholderIconLayer,
                ContextExtensions.resolveColor(context, ResourceIds.placeholderIconColor)
            )
        }
        // Starts from the rounded placeholder options, then clears the resource id and the tint
        // and supplies the tinted drawable instead.
        PlaceholderImageFactory.createRoundedPlaceholderOptions(context).copy(
            placeholderRes = 0,
            placeholderDrawable = originalIcon,
            placeholderTint = null
        )
    } else {
        PlaceholderImageFactory.createPlaceholderOptions(parent.context)
    }

    init {
        if (isLego) {
            val context = itemView.context
            // Theme attributes are resolved to style resources so the text appearance follows the
            // current theme.
            titleView.setTextAppearance(ContextExtensions.resolveResourceId(context, ResourceIds.titleTextAppearance))
            subtitleView.setTextAppearance(ContextExtensions.resolveResourceId(context, ResourceIds.subtitleTextAppearance))

            // Turning off font padding removes the extra space above and below the glyphs.
            titleView.includeFontPadding = false
            subtitleView.includeFontPadding = false
        }
    }

    fun bind(user: UserItem) {
        titleView.text = user.fullName
        val isPhone = user.hasPhone
        val isEmail = user.hasEmail

        // The subtitle is hidden when the user has neither a phone nor an email.
        ViewExtensions.setVisible(subtitleView, isPhone || isEmail)
        // When both flags are set, the phone is shown.
        val contact = if (isPhone) {
            user.phone
        } else {
            user.email
        }
        // Only a phone in the lego layout uses the phone-number formatter; every other contact
        // goes through formatContact.
        subtitleView.text = if (isLego && isPhone) {
            VkPhoneFormatUtils.formatPhoneNumber(contact, true)
        } else {
            VkPhoneFormatUtils.formatContact(contact)
        }
        replacerView.replaceWith(imageController.view)

        val context: Context = parent.context

        // The description is the name part, then a phone or email part, then a fixed suffix.
        itemView.contentDescription = buildString {
            append(context.getString(StringIds.userContentDescription, user.firstName, user.lastName ?: ""))
            append(
                when {
                    // These branches test the phone and email strings themselves rather than the
                    // hasPhone and hasEmail flags, and only the last two phone characters are read
                    // out, e.g. "+7 900 123 45 67" gives "67".
                    !user.phone.isNullOrEmpty() -> {
                        context.getString(
                            StringIds.phoneContentDescription,
                            (user.phone ?: "").takeLast(2)
                        )
                    }
                    !user.email.isNullOrEmpty() -> {
                        // A masked e-mail is described by its parts before the first and after the last middle dot
                        val email: String = user.email ?: ""
                        val dotIndex = email.indexOf('·').let { if (it >= 0) it else email.length }
                        val lastDotIndex = email.lastIndexOf('·')
                        val emailFirst = email.substring(0, dotIndex)
                        val emailLast = email.substring(lastDotIndex + 1)
                        context.getString(StringIds.emailContentDescription, emailFirst, emailLast)
                    }
                    else -> ""
                }
            )
            append(context.getString(StringIds.contentDescriptionSuffix))
        }

        // Listeners are set again on each bind so they capture the current user, not one from an
        // earlier binding.
        itemView.setOnClickListener { view -> onItemClick(this, user, view) }
        avatarView.setOnClickListener { view -> onActionClick(this, user, view) }

        // An AvatarImageController also receives the user's image status value, and other
        // controllers get only the URL and options.
        if (imageController is AvatarImageController) {
            imageController.loadAvatar(
                user.imageStatus.value,
                user.avatarUrl,
                imageOptions
            )
        } else {
            imageController.load(
                user.avatarUrl,
                imageOptions
            )
        }
    }

    /**
     * Reports the tapped account to the adapter callback.
     */
    private fun onItemClick(holder: UserViewHolder, user: UserItem, view: View) {
        holder.callback.onAccountClicked(user)
    }

    /**
     * Reports a removal request for this account to the adapter callback.
     */
    private fun onActionClick(holder: UserViewHolder, user: UserItem, view: View) {
        holder.callback.onDropAccountClicked(user)
    }

}
