/*
 * Binds one Context and forwards each query to the matching SystemUtils function, so callers can
 * hold an object instead of passing the context to static calls.
 */
package ru.pelraro.android_utils

import android.content.Context

class SystemInfo(private val context: Context) {
    fun hasTelephonyFeature(): Boolean {
        return SystemUtils.hasTelephonyFeature(context)
    }

    fun isFoldable(): Boolean {
        return SystemUtils.isFoldable(context)
    }

    fun isPortrait(): Boolean {
        return SystemUtils.isPortrait(context)
    }

    fun isRotated(): Boolean {
        return SystemUtils.isRotated(context)
    }

    fun isTablet(): Boolean {
        return SystemUtils.isTablet(context)
    }
}
