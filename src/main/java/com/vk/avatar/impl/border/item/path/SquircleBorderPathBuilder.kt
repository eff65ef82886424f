/*
 * Builds a rounded-square path inside the square of side 2*radius around the centre. buildPath
 * delegates to buildSmoothPath with zero corner smoothing, while callers of buildSmoothPath pass
 * their own. The corner radius comes from AvatarBadgeMetrics when LegoScreenGate reports
 * visibility, and otherwise from the radius times a factor that depends on the purpose.
 */
package com.vk.avatar.impl.border.item.path

import android.content.Context
import android.graphics.Path
import app.path.addSmoothRoundRect
import com.vk.avatar.impl.border.item.path.VKAvatarBorderPathBuilder.PathPurpose
import com.vk.core.view.components.avatar.AvatarBadgeMetrics
import lego.screen.LegoScreenGate
import ui.drawables.pxToDpInt

internal class SquircleBorderPathBuilder : VKAvatarBorderPathBuilder() {

    override fun buildPath(
        context: Context,
        centerX: Float,
        centerY: Float,
        radius: Float,
        avatarSize: Int,
        pathPurpose: PathPurpose,
    ) = buildSmoothPath(context, centerX, centerY, radius, avatarSize, pathPurpose, 0f)

    fun buildSmoothPath(
        context: Context,
        centerX: Float,
        centerY: Float,
        radius: Float,
        avatarSize: Int,
        pathPurpose: PathPurpose,
        squareCornerSmoothing: Float,
    ): Path {
        val path = Path()
        val left = centerX - radius
        val top = centerY - radius
        val right = centerX + radius
        val bottom = centerY + radius

        // Border paths get a slightly larger factor than crop paths. For example, radius 20 gives
        // corner 14 when drawing and 13 when cropping.
        val smoothing = when (pathPurpose) {
            PathPurpose.DRAW_BORDER -> 0.7f
            PathPurpose.CROP_AVATAR -> 0.65f
        }

        val txgCornerRadius = if (LegoScreenGate.isLegoVisible(context)) {
            // The gap width is looked up with the avatar size converted from px to dp. The corner
            // is then scaled against the full side, 2*radius.
            val dynamicGap = AvatarBadgeMetrics.getGapWidth(context, avatarSize.pxToDpInt(context))
            AvatarBadgeMetrics.scaleCornerRadius(
                avatarSize.toFloat(),
                dynamicGap,
                radius * 2,
            )
        } else {
            radius * smoothing
        }

        path.addSmoothRoundRect(
            left = left,
            top = top,
            right = right,
            bottom = bottom,
            cornerRadius = txgCornerRadius,
            cornerSmoothing = squareCornerSmoothing,
        )
        return path
    }
}
