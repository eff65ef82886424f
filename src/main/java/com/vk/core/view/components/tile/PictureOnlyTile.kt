/*
 * Shows one VkPicture as a tile and rebinds its size, content, aspect ratio, weight, corner
 * radius, overlay and badges from PictureContent params. Other params only reapply the stored
 * size, which starts as customSize.
 */
package com.vk.core.view.components.tile

import android.content.Context
import android.util.Size
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.vk.core.view.components.picture.VkPicture
import com.vk.core.view.components.tile.VkTile.TileContent
import com.vk.core.view.components.tile.VkTile.TileItem
import com.vk.core.view.components.tile.VkTile.TileParams

/**
 * [TileItem]
 * может содержать:
 * - [VkPicture]
 * */
class PictureOnlyTile(context: Context, customSize: Size?): TileItem {
    private val picture = VkPicture(context)
    override val view: VkPicture = picture
    private var size: Size? = null
    init {
        size = customSize
    }

    override fun bind(slot: ConstraintLayout, params: TileParams) {
        applySize()
        (params as? TileContent.PictureContent)?.let { content ->
            view.setContent(content.content)
            size = content.size
            applySize()
            view.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // A positive aspectRatio becomes a ConstraintLayout ratio of aspectRatio to 1;
                // otherwise the ratio is cleared. ConstraintLayout applies it only to a side set
                // to 0, which happens when size is null.
                dimensionRatio = if (content.aspectRatio > 0) {
                    "${content.aspectRatio}:1"
                } else {
                    null
                }
                verticalWeight = content.verticalWeight
            }
            view.setCornerRadius(content.cornerRadius)
            view.setOverlay(content.overlay)
            view.clearBadges()
            content.badges.forEach(view::addBadge)
        }
    }

    private fun applySize() {
        view.updateLayoutParams<ViewGroup.LayoutParams> {
            val size = (size ?: Size(0, 0))
            // Unlike the avatar tiles, the size is not squared, so Size(120, 80) stays 120 by 80.
            width = size.width
            height = size.height
        }
    }
}
