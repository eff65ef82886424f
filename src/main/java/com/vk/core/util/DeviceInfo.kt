package com.vk.core.util

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.vk.auth.main.FirstLaunchCache

/**
 * The device as the SDK reports it: its id, its user-visible name and a one-line description.
 */
object DeviceInfo {

    @Volatile
    private var firstLaunchCache: FirstLaunchCache? = null

    /** Takes the auth library's first-launch cache; kept as given. */
    fun init(cache: FirstLaunchCache) {
        firstLaunchCache = cache
    }

    fun getDeviceId(): String = DeviceIdUtils.getDeviceId(AppContextHolder.context)

    /** The name the user gave the device, else its maker and model. */
    fun getDeviceName(context: Context): String =
        Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
            ?.takeIf { it.isNotBlank() } ?: "${Build.MANUFACTURER} ${Build.MODEL}"

    fun getDescription(): String =
        "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
}
