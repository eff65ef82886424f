/*
 * Contract for an avatar badge that draws itself and gives its outline path for a content size.
 * isAvatar selects avatar-style placement, and Alignment names the five supported spots.
 */
package com.vk.core.view.components.avatar.badge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.Size

interface VkAvatarBadge {
    fun draw(context: Context, contentSize: Size, isAvatar: Boolean, canvas: Canvas)

    fun createPath(context: Context, contentSize: Size, isAvatar: Boolean): Path?

    enum class Alignment {
        TopLeft,
        TopRight,
        BottomLeft,
        BottomRight,
        BottomCenter
    }
}
