package com.vk.avatar.impl.border.item.path

import android.content.Context
import android.graphics.Path

/**
 * Base for shape path builders. PathPurpose says whether a path crops the avatar or draws its
 * border, and a subclass may shape each one differently.
 */
abstract class VKAvatarBorderPathBuilder {

    enum class PathPurpose {
        CROP_AVATAR,
        DRAW_BORDER
    }

    abstract fun buildPath(
        context: Context,
        centerX: Float,
        centerY: Float,
        radius: Float,
        avatarSize: Int,
        pathPurpose: PathPurpose,
    ): Path
}
