/*
 * Places a VkPicture as the first view of a VkPictureStack and binds size, content, corner radius,
 * overlay, badges, aspect ratio and weight from PictureContent. It can also fill the stack's
 * second picture. The last PictureContent is kept so the stack's corner radius can be recomputed
 * from the measured size whenever a layout changes the stack's width or height, and after a bind
 * with a second picture.
 */
package com.vk.core.view.components.tile

import android.content.Context
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.vk.core.view.components.picture.PictureSizeResolver
import com.vk.core.view.components.picture.VkPicture
import com.vk.core.view.components.tile.VkTile.TileContent
import com.vk.core.view.components.tile.VkTile.TileItem
import com.vk.core.view.components.tile.VkTile.TileParams
import com.vk.core.view.components.tile.stack.VkPictureStack
import ui.drawables.pxToDpInt

/**
 * [TileItem]
 * container - [VkPictureStack]
 * может содержать:
 * - [VkPicture]
 * - [VkPictureStack]
 * */

class PictureTile(context: Context, customSize: Size?) : TileItem {
    private val picture = VkPicture(context)
    private val stack = VkPictureStack(context)
    override val view: View = stack
    private var size: Size? = null

    /**
     * Stays null until the first PictureContent bind; while it is null, updateCornerRadius does
     * nothing.
     */
    private var pictureContent: TileContent.PictureContent? = null
    private fun updateCornerRadius() {
        val pictureContent = pictureContent ?: return
        // Uses the larger measured side, converted to dp, as the image size for
        // PictureSizeResolver, so a stack measured 200 by 100 pixels is sized from 200.
        val size = maxOf(view.measuredWidth, view.measuredHeight)
        if (size == 0) return
        stack.cornerRadius = PictureSizeResolver.getCornerRadiusPx(
            context = view.context,
            isRounded = true,
            radius = pictureContent.cornerRadius,
            imageSizeDp = size.pxToDpInt(view.context).toFloat()
        )
    }
    init {
        size = customSize
        stack.setFistPictureView(picture)
        stack.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                updateCornerRadius()
            }
        }
    }

    override fun bind(slot: ConstraintLayout, params: TileParams) {
        val content = params as? TileContent.
        PictureContent ?: run {
            // Other params keep the last picture state and only reapply the stored size.
            applySize()
            return
        }
        pictureContent = content
        size = content.size
        applySize()
        picture.setContent(content.content)
        size = content.size
        picture.setCornerRadius(content.cornerRadius)
        picture.setOverlay(content.overlay)
        picture.clearBadges()
        content.badges.forEach(picture::addBadge)
        // This is a plain cast, so the stack must already carry ConstraintLayout.LayoutParams;
        // assigning layoutParams back makes the view request a new layout.
        view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).also {
            it.dimensionRatio = if (content.aspectRatio > 0) {
                "${content.aspectRatio}:1"
            } else {
                null
            }
            it.verticalWeight = content.verticalWeight
        }
        if (content.secondPicture == null) return
        stack.secondPictureContent = content.secondPicture.content
        stack.size = content.secondPicture.size
        stack.useBlur = content.secondPicture.useBlur
        // Before the first measure both sides are 0 and this returns early, leaving the layout
        // listener to set the radius.
        updateCornerRadius()
    }

    private fun applySize() {
        view.updateLayoutParams<ViewGroup.LayoutParams> {
            val size = (size ?: Size(0, 0))
            width = size.width
            height = size.height
        }
    }
}
