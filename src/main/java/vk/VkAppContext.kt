package vk

import android.content.Context
import ru.pelraro.auth.sdk.AppPackageInspector

/**
 * True when the VK app is installed on the device.
 */
val Context.hasVKApp: Boolean
    get() = AppPackageInspector.isVkAppInstalled(this)
