package com.vk.auth.main

import android.content.Context

/** What the device info keeps of the application's first launch: the application context it reads it from. */
class FirstLaunchCache(context: Context) {

    val appContext: Context = context.applicationContext ?: context
}
