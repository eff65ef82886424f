/*
 * Reads the app's version code and name from the package manager once and caches them.
 */
package com.vk.core.util

import android.content.Context
import android.os.Build
import com.vk.log.Logger2

object AppVersion {

    @Volatile
    private var cachedVersionCode: Int? = null

    @Volatile
    private var cachedVersionName: String? = null

    /**
     * Synchronized so that threads making the first call at the same moment load the info only
     * once.
     */
    @Synchronized
    fun getVersionCode(context: Context): Int {
        cachedVersionCode?.let { return it }
        loadVersionInfo(context)
        return cachedVersionCode!!
    }

    private fun loadVersionInfo(context: Context) {
        try {
            val ourPackageName = context.packageManager.getPackageInfo(context.packageName, 0)
            AppVersion.cachedVersionCode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ourPackageName.longVersionCode.toInt()
                } else {
                    @Suppress("DEPRECATION") ourPackageName.versionCode
                }
            AppVersion.cachedVersionName = ourPackageName.versionName
        } catch (e: Exception) {
            Logger2.logError(e)
            AppVersion.cachedVersionCode = -1
            AppVersion.cachedVersionName = ""
        }
    }
}
