package ru.pelraro.cloud.ui.outerlink.deeplink

import android.net.Uri

/** Links that opened the app from outside: a web link or one of the app's schemes. */
object ExternalDeepLinks {
    @JvmStatic
    fun isExternal(data: Uri?): Boolean {
        val scheme = data?.scheme ?: return false
        return scheme != "content" && scheme != "file"
    }
}
