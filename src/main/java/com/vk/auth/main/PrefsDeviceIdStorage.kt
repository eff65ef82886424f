/*
 * Persists the device id as a single string under a fixed key in the app's default shared
 * preferences; apply() writes it asynchronously.
 */
package com.vk.auth.main

import android.content.Context
import androidx.preference.PreferenceManager
import deviceid.DeviceIdStorage

class PrefsDeviceIdStorage(private val context: Context) : DeviceIdStorage {

    override fun saveDeviceId(deviceId: String) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString("__vk_device_id__", deviceId)
            .apply()
    }

    /**
     * Returns an empty string rather than null when nothing has been saved.
     */
    override fun getDeviceId(): String {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("__vk_device_id__", "")
            .orEmpty()
    }
}
