package com.vk.auth.external

import android.content.Context
import android.content.pm.PackageManager
import com.vk.jalsavel.client.ProviderChecker

/** A provider app can take the external sign-in when it is installed on the device. */
class ExternalProviderChecker(context: Context) : ProviderChecker {

    private val packageManager = context.applicationContext.packageManager

    override fun isSupported(provider: String): Boolean = try {
        packageManager.getPackageInfo(provider, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
