/*
 * Decides whether Google-backed credential storage is offered: a manager is built only when Google
 * services are available and the device is not a Redmi, Xiaomi, Poco or Pocophone on Android 14.
 * Otherwise callers get null.
 */
package com.vk.auth.credentials

import android.content.Context
import android.os.Build
import com.vk.auth.utils.AuthUtils

class CredentialsManagerProvider {

    // Google credentials are turned off on Xiaomi-family brands running Android 14
    private val googleSupported = !listOf("redmi", "xiaomi", "poco", "pocophone").contains(Build.BRAND.lowercase()) ||
            Build.VERSION.SDK_INT != Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    fun createManager(context: Context): CredentialsManager? {
        return if (AuthUtils.isGoogleServicesAvailable(context) && googleSupported) {
            VkGoogleCredentialsManager(context)
        } else {
            null
        }
    }
}
