/*
 * Places a VkAvatar as the first view of a VkPictureStack and exposes the stack as the tile view.
 * bind sizes the stack as a square from AvatarContent, passes content, overlay, border and badges
 * to the avatar, and can fill the stack's second picture. The stack's corner radius is recomputed
 * from its measured size after that, and whenever a layout changes its width or height.
 */
package com.vk.core.view.components.tile

import android.content.Context
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.vk.core.view.components.avatar.AvatarBadgeMetrics
import com.vk.core.view.components.avatar.VkAvatar
import com.vk.core.view.components.tile.VkTile.TileContent
import com.vk.core.view.components.tile.VkTile.TileItem
import com.vk.core.view.components.tile.VkTile.TileParams
import com.vk.core.view.components.tile.stack.VkPictureStack
import lego.screen.LegoScreenGate
import ui.drawables.pxToDpInt

/**
 * [TileItem]
 * container - [VkPictureStack]
 * может содержать:
 * - [VkAvatar]
 * - [VkPictureStack]
 * */
class AvatarTile(context: Context, customSize: Size?) : TileItem {
    private val avatar = VkAvatar(context)
    private val stack = VkPictureStack(context)
    override val view: View = stack
    private var size: Size? = null

    private fun updateCornerRadius() {
        val size = minOf(view.measuredWidth, view.measuredHeight)
        // Measured sizes are 0 before the first measure pass, so the radius waits for the layout
        // listener instead.
        if (size == 0) return
        // Outside the Lego screen gate the radius is 0; inside it, the radius is the badge gap
        // width for the smaller side converted to dp.
        val radius = if (LegoScreenGate.isLegoVisible(view.context)) {
            AvatarBadgeMetrics.getGapWidth(view.context, size.pxToDpInt(view.context))
        } else {
            0f
        }
        stack.cornerRadius = radius
    }

    init {
        size = customSize
        stack.setFistPictureView(avatar)
        stack.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                updateCornerRadius()
            }
        }
    }

    override fun bind(slot: ConstraintLayout, params: TileParams) {
        // Other params leave the avatar as last bound and only reapply the stored size.
        val content = params as? TileContent.AvatarContent ?: run {
            applySize()
            return
        }
        size = content.size
        applySize()
        avatar.setContent(content.content)
        size = content.size

        avatar.setOverlay(content.overlay)
        avatar.setBorder(content.borderColor, content.borderWidth)
        avatar.removeBadges()
        content.badges.forEach(avatar::addBadge)
        // The weight goes on the stack, since the stack is the tile's view.
        view.updateLayoutParams<ConstraintLayout.LayoutParams> {
            verticalWeight = content.verticalWeight
        }
        if (content.secondPicture == null) return
        stack.secondPictureContent = content.secondPicture.content
        stack.size = content.secondPicture.size
        stack.useBlur = content.secondPicture.useBlur
        updateCornerRadius()
    }

    private fun applySize() {
        view.updateLayoutParams<ViewGroup.LayoutParams> {
            val size = (size ?: Size(0, 0))
            val params = minOf(size.width, size.height)
            height = params
            width = params
        }
    }
}
