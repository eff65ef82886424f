package com.vk.core.util

import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * The device as the SDK reports it: its id, its user-visible name and a one-line description.
 */
object DeviceInfo {

    fun getDeviceId(): String = DeviceIdUtils.getDeviceId(AppContextHolder.context)

    /** The name the user gave the device, else its maker and model. */
    fun getDeviceName(context: Context): String =
        Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
            ?.takeIf { it.isNotBlank() } ?: "${Build.MANUFACTURER} ${Build.MODEL}"

    fun getDescription(): String =
        "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
}
