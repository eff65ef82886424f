// Stand-in for the VK ID kit's Huawei passkey module (its hardware check, which PasskeyFeatures calls); no Huawei
// passkey service stands behind it, so it answers as the kit's own passkey availability check.
package com.vk.passkey

import android.content.Context
import com.vk.auth.passkey.PasskeyAvailabilityChecker

object HuaweiPasskeyNativeAvailabilityResolver {

    fun isPasskeySupportedByHardware(context: Context): Boolean = PasskeyAvailabilityChecker.isAvailable(context)
}
