package ru.pelraro.cloud.utils.cache

import android.graphics.drawable.BitmapDrawable

/** Holds the last loaded avatar for the menus of this process. */
class AvatarCache private constructor() {
    @Volatile
    var avatar: BitmapDrawable? = null

    companion object {
        private val instance = AvatarCache()

        @JvmStatic
        fun getInstance() = instance
    }
}
