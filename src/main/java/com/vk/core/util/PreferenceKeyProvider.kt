package com.vk.core.util

import android.content.Context

/**
 * The key of the encrypted preference storages. The app holds no such key anywhere, so none is
 * given and none is made.
 */
object PreferenceKeyProvider {

    fun getKey(context: Context): String? = null
}
