/*
 * Scales the given offset around the content centre by alignment. Each axis is multiplied by the
 * ratio of the target angle's cosine or sine to that of −45°, the BottomRight angle.
 */
package com.vk.core.view.components.avatar.badge

import android.graphics.PointF
import android.util.Size
import kotlin.math.cos
import kotlin.math.sin

internal object RotatedBadgePositioner : BadgePositioner {
    override fun calculatePosition(
        badgeSize: Size,
        contentSize: Size,
        badgeOffset: PointF,
        alignment: VkAvatarBadge.Alignment
    ): PointF {
        // The ratios leave (x, y) unchanged for BottomRight, flip both for TopLeft, flip only y
        // for TopRight and flip only x for BottomLeft. BottomCenter gives an x ratio of about 0
        // and a y ratio of √2, so an 18.8 offset on 48 px content lands near (24, 50.6).
        val refAngle = getRotationRadians(VkAvatarBadge.Alignment.BottomRight)
        val targetAngle = getRotationRadians(alignment)

        val RSin = sin(refAngle)
        val RCos = cos(refAngle)
        val R1Sin = sin(targetAngle)
        val R1Cos = cos(targetAngle)

        return PointF(
            (contentSize.width / 2f).plus(badgeOffset.x.times((R1Cos / RCos))),
            (contentSize.height / 2f).plus(badgeOffset.y.times((R1Sin / RSin)))
        )
    }

    private fun getRotationRadians(alignment: VkAvatarBadge.Alignment): Float {
        return when (alignment) {
            VkAvatarBadge.Alignment.BottomRight -> Math.toRadians(-45.0).toFloat()
            VkAvatarBadge.Alignment.BottomLeft -> Math.toRadians(-135.0).toFloat()
            VkAvatarBadge.Alignment.TopRight -> Math.toRadians(45.0).toFloat()
            VkAvatarBadge.Alignment.TopLeft -> Math.toRadians(135.0).toFloat()
            VkAvatarBadge.Alignment.BottomCenter -> Math.toRadians(-90.0).toFloat()
        }
    }
}
