/*
 * Shows one VkAvatar as a square tile and rebinds its size, content, weight, overlay, border and
 * badges from AvatarContent params. The size starts as customSize and is overwritten by each
 * AvatarContent bind. Any other params only reapply the size already held.
 */
package com.vk.core.view.components.tile

import android.content.Context
import android.util.Size
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.vk.core.view.components.avatar.VkAvatar
import com.vk.core.view.components.tile.VkTile.TileContent
import com.vk.core.view.components.tile.VkTile.TileItem
import com.vk.core.view.components.tile.VkTile.TileParams

/**
 * [TileItem]
 * может содержать:
 * - [VkAvatar]
 * */
class AvatarOnlyTile(context: Context, customSize: Size?) : TileItem {
    private val avatar = VkAvatar(context)
    override val view: VkAvatar = avatar

    private var size: Size? = null

    init {
        size = customSize
    }

    override fun bind(slot: ConstraintLayout, params: TileParams) {
        // Runs before the type check, so params of another kind still resize the view from the
        // stored size.
        applySize()
        (params as? TileContent.AvatarContent)?.let { content ->
            view.setContent(content.content)
            size = content.size
            applySize()
            view.updateLayoutParams<ConstraintLayout.LayoutParams> {
                verticalWeight = content.verticalWeight
            }
            view.setOverlay(content.overlay)
            view.setBorder(content.borderColor, content.borderWidth)
            // Clearing first keeps badges from piling up when the same tile is bound again.
            view.removeBadges()
            content.badges.forEach(view::addBadge)
        }
    }

    private fun applySize() {
        view.updateLayoutParams<ViewGroup.LayoutParams> {
            val size = (size ?: Size(0, 0))
            // Both sides take the smaller dimension, so Size(48, 32) gives a 32 by 32 view, and a
            // null size gives 0 by 0.
            height = minOf(size.width, size.height)
            width = minOf(size.width, size.height)
        }
    }
}
