// Stand-in for the VK super-app kit's Huawei device id provider (com.vk.superapp.deviceid.huawei): no Huawei services stand behind it, so starting it fetches nothing.
package com.vk.superapp.deviceid.huawei

import android.app.Application
import deviceid.DeviceIdProvider

object VkHuaweiDeviceIdProvider : DeviceIdProvider {
    override fun start(application: Application) {}
}
