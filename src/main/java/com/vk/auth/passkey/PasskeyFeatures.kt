package com.vk.auth.passkey

import android.content.Context
import com.vk.auth.internal.AuthConfigHolder
import com.vk.passkey.HuaweiPasskeyNativeAvailabilityResolver

/**
 * Passkey feature gates.
 */
object PasskeyFeatures {

    /**
     * Always true: the block cannot throw.
     */
    private val resultSupported: Boolean = runCatching { true }.getOrDefault(false)

    /**
     * Whether Huawei passkey resolver is compiled in.
     */
    private val huaweiResolverPresent: Boolean = runCatching {
        // A reflective lookup, so the Huawei path is used only when that class can be loaded at
        // runtime.
        Class.forName("com.vk.passkey.HuaweiPasskeyNativeAvailabilityResolver")
    }.isSuccess

    /**
     * Lazy so the context is read only at the first support check, after AuthConfigHolder is set
     * up.
     */
    private val appContext: Context by lazy {
        AuthConfigHolder.context
    }

    /**
     * Checks whether the current device supports passkeys.
     */
    fun isPasskeySupported(): Boolean {
        // When the Huawei resolver is present it decides alone, and the SDK-level check is not
        // consulted.
        return if (huaweiResolverPresent) {
            HuaweiPasskeyNativeAvailabilityResolver.isPasskeySupportedByHardware(appContext)
        } else {
            PasskeyAvailabilityChecker.isAvailable(appContext)
        }
    }

    /**
     * Checks whether passkeys can be offered.
     */
    fun isPasskeyAvailable(): Boolean {
        // The auth check comes first, so hardware support is queried only when auth is enabled.
        return AuthConfigHolder.isAuthEnabled && resultSupported && isPasskeySupported()
    }
}
