package com.vk.superapp

import com.vk.superapp.deviceid.huawei.VkHuaweiDeviceIdProvider
import deviceid.DeviceIdProvider
import deviceid.HmsDeviceIdProvider
import inittask.InitTaskHolder

/**
 * Each read of providers makes a new holder whose list is built lazily on first use.
 */
object DefaultDeviceIdSource : DeviceIdSource {
    override val providers: InitTaskHolder
        get() = InitTaskHolder(lazy { collectDeviceIdProviders() })

    // A provider that cannot be loaded is left out of the list.
    private fun collectDeviceIdProviders(): List<DeviceIdProvider> = listOfNotNull(
        runCatching { HmsDeviceIdProvider }.getOrNull(),
        runCatching { VkHuaweiDeviceIdProvider }.getOrNull(),
    )
}
