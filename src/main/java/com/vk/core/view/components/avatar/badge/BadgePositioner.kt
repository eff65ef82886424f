/*
 * Turns badge size, content size, an offset and an alignment into a point in content coordinates.
 */
package com.vk.core.view.components.avatar.badge

import android.graphics.PointF
import android.util.Size

internal interface BadgePositioner {
    fun calculatePosition(
        badgeSize: Size,
        contentSize: Size,
        badgeOffset: PointF,
        alignment: VkAvatarBadge.Alignment
    ): PointF
}
