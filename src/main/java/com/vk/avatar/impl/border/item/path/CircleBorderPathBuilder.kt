/*
 * Builds a circular path centred on the given point. The context, avatar size and purpose are
 * ignored.
 */
package com.vk.avatar.impl.border.item.path

import android.content.Context
import android.graphics.Path
import com.vk.avatar.impl.border.item.path.VKAvatarBorderPathBuilder.PathPurpose

internal class CircleBorderPathBuilder : VKAvatarBorderPathBuilder() {

    override fun buildPath(
        context: Context,
        centerX: Float,
        centerY: Float,
        radius: Float,
        avatarSize: Int,
        pathPurpose: PathPurpose,
    ): Path {
        val path = Path()
        // Starts at 90 degrees, the bottom of the circle, and sweeps -360 degrees, a full
        // counterclockwise turn.
        path.addArc(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius,
            90f,
            -360f
        )
        return path
    }
}
