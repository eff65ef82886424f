// Stand-in for the VK core library's network manager, which the auth library starts with the application context:
// it keeps that context; no network state is watched.
package com.vk.core.utils.newtork

import android.content.Context

object NetworkManager {

    @Volatile
    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }
}
