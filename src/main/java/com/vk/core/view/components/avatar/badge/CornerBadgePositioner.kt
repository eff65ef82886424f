/*
 * Places the badge at a corner or at bottom centre by pushing it out from the content centre along
 * each axis.
 */
package com.vk.core.view.components.avatar.badge

import android.graphics.PointF
import android.util.Size

internal object CornerBadgePositioner : BadgePositioner {
    override fun calculatePosition(
        badgeSize: Size,
        contentSize: Size,
        badgeOffset: PointF,
        alignment: VkAvatarBadge.Alignment
    ): PointF {
        // With content 48, badge 16 and a zero offset, offsetX is 16 and the centre is 24.
        // TopRight gives (40, 8), the centre of a badge flush with that corner, and BottomCenter
        // gives (24, 40). Positive offsets push the badge further out.
        val offsetX = ((contentSize.width - badgeSize.width) / 2f) + badgeOffset.x
        val offsetY = ((contentSize.height - badgeSize.height) / 2f) + badgeOffset.y

        val centerX = contentSize.width / 2f
        val centerY = contentSize.height / 2f

        val x = when (alignment) {
            VkAvatarBadge.Alignment.TopLeft, VkAvatarBadge.Alignment.BottomLeft -> centerX - offsetX
            VkAvatarBadge.Alignment.TopRight, VkAvatarBadge.Alignment.BottomRight -> centerX + offsetX
            VkAvatarBadge.Alignment.BottomCenter -> centerX
        }
        val y = when (alignment) {
            VkAvatarBadge.Alignment.TopLeft, VkAvatarBadge.Alignment.TopRight -> centerY - offsetY
            VkAvatarBadge.Alignment.BottomLeft, VkAvatarBadge.Alignment.BottomRight -> centerY + offsetY
            VkAvatarBadge.Alignment.BottomCenter -> centerY + offsetY
        }
        return PointF(x, y)
    }
}
