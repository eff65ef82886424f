/*
 * Static wrappers over DeviceIdProvider: getDeviceId is serialized on this object's monitor, and
 * observeDeviceId installs the storage and a listener that defaults to a no-op.
 */
package com.vk.core.util

import android.content.Context
import deviceid.DeviceIdProvider
import deviceid.DeviceIdStorage

object DeviceIdUtils {

    @JvmStatic
    @Synchronized
    fun getDeviceId(context: Context): String {
        return DeviceIdProvider.getDeviceId(context)
    }

    @JvmStatic
    fun observeDeviceId(
        deviceIdStorage: DeviceIdStorage,
        deviceIdChangedListener: () -> Unit = {}
    ) {
        DeviceIdProvider.setDeviceIdStorage(deviceIdStorage, deviceIdChangedListener)
    }

}
