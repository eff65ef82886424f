/*
 * Shows an existing profile in a VkCell, with an avatar on the left and a one-line name above a
 * one-line phone number in the middle. The constructor installs AvatarControllerFactory on the
 * cell, so the avatar view the cell creates wraps a controller from SuperappBridges. bind then
 * hands that view an AvatarParams holding the URL and image params, and the view passes them to
 * the controller's load.
 */
package com.vk.auth.existingprofile

import android.content.Context
import android.text.TextUtils
import android.view.View
import g8.R_drawable
import com.vk.auth.utils.PlaceholderImageFactory
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.tint
import com.vk.core.ui.image.VKImageController
import com.vk.core.view.components.cell.VkCell
import com.vk.superapp.bridges.SuperappBridges
import androidx.appcompat.content.res.AppCompatResources as ContextDrawableCompat
import app.resids.OtherResourceIds
import resids.ResourceIds
import uitext.UiText

internal class ExistingProfileCellBinder(private val cell: VkCell) {

    init {
        // This runs in the constructor, before any bind call, so the AvatarParams built in bind
        // reach a view that knows how to load them.
        cell.setLeftMainAvatarController(AvatarControllerFactory)
    }

    fun bind(avatarUrl: String?, name: String, phone: String) {
        val context = cell.context
        // Tinted copy of the placeholder shown until the avatar is loaded
        val placeholder = ContextDrawableCompat.getDrawable(context, R_drawable.avatarPlaceholder)?.mutate()?.also {
            // mutate() lets the tint change only this drawable instance, not state shared with
            // other users of the same resource. If the drawable cannot be resolved, placeholder
            // stays null.
            it.tint(OtherResourceIds.resIdSingle, context.resolveColor(ResourceIds.placeholderTint))
        }
        cell.setLeft(run {
            // Copies the default image params but puts the tinted drawable in as placeholder and
            // clears placeholderColor, so the tinted drawable is what shows while the image loads.
            val avatarParams = AvatarParams(
                url = avatarUrl,
                imageParams = PlaceholderImageFactory.createImageParams(context).copy(
                    placeholderResId = 0,
                    placeholder = placeholder,
                    placeholderColor = null
                )
            )
            VkCell.Left.Item(
                VkCell.Left.Main.Avatar(avatarParams, 44)
            )
        })
        cell.setMiddle(
            VkCell.Middle.Item(
                VkCell.Middle.Header(
                    UiText.of(name),
                    maxLines = 1,
                    truncateAt = TextUtils.TruncateAt.END
                ),
                VkCell.Middle.Subtitle(
                    UiText.of(phone),
                    maxLines = 1,
                    truncateAt = TextUtils.TruncateAt.END
                )
            )
        )
    }

    private data class AvatarParams(val url: String?, val imageParams: VKImageController.ImageParams) : VkCell.AvatarData

    private object AvatarControllerFactory : VkCell.AvatarViewFactory {
        override fun create(context: Context): VkCell.AvatarView {
            val controller = SuperappBridges.superappImage.factory.create(context)
            return object : VkCell.AvatarView {
                private val avatarView = controller.getView()

                override fun getView(): View = avatarView

                override fun bind(data: VkCell.AvatarData) {
                    // AvatarData of any other type is ignored and leaves the view as it was.
                    if (data is AvatarParams) {
                        controller.load(data.url, data.imageParams)
                    }
                }
            }
        }
    }
}
