package ru.pelraro.cloud.utils

import android.content.Context

/** The user's avatar: the stored copy at once, a fresh download on request. */
object AvatarLoader {
    @JvmStatic
    fun loadAvatar(context: Context, callback: AvatarManager.AvatarCallback, userAgentProvider: UserAgentProvider) {
        AvatarManager.downloadAvatar(context, callback, userAgentProvider)
    }

    /** Delivers the avatar stored on the device, or null when there is none yet. */
    @JvmStatic
    fun observe(context: Context, callback: AvatarManager.AvatarCallback) {
        AvatarManager.loadAvatarAsync(context, callback)
    }
}
