package com.vk.core.view.components.userstack

import android.graphics.drawable.Drawable

/**
 * Avatar utils for VkUserStack
 */
sealed interface UserStackAvatar {
    /**
     * Avatar by local source
     */
    data class ResAvatar(
        public val resId: Int,
    ) : UserStackAvatar

    /**
     * Avatar by drawable
     */
    data class DrawableAvatar(
        public val drawable: Drawable,
    ) : UserStackAvatar

    /**
     * Avatar by url
     */
    data class UrlAvatar(
        public val url: String,
    ) : UserStackAvatar

    /**
     * create only builds the url variant; resource and drawable avatars use their constructors
     * directly.
     */
    public companion object {
        public fun create(url: String): UserStackAvatar = UrlAvatar(url)
    }
}
