/*
 * Assembles a user agent string from the SDK version, package name, app version, OS build, CPU
 * ABI, device, language and screen size.
 */
package com.vk.auth.oauth

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import com.vk.core.util.ScreenUtils
import com.vk.superapp.api.core.CoreDispatchers
import java.util.Locale

internal object UserAgentProvider2 {

    @Suppress("deprecation")
    fun getUserAgent(context: Context): String {
        // Stays null when the package lookup throws. In that case the version segment becomes an
        // empty string.
        var info: PackageInfo? = null
        try {
            val pm = context.packageManager
            info = pm.getPackageInfo(context.packageName, 0)
        } catch (ex: Exception) {
            // ignore
        }

        // Keeps only the part before the first plus sign, so 1.2.3+45 becomes 1.2.3.
        val sku = CoreDispatchers.sakVersion().substringBefore("+")
        val versionName = info?.let { "/${info.versionName}-${info.versionCode}" }.orEmpty()

        // Locale.US keeps the number formatting fixed. The larger screen side is printed first, so
        // a 1080 by 2400 screen gives 2400x1080 in either orientation.
        return String.format(
            Locale.US,
            "SAK_%s(%s)%s (Android %s; SDK %d; %s; %s %s; %s; %dx%d)",
            sku,
            context.packageName,
            versionName,
            Build.VERSION.RELEASE,
            Build.VERSION.SDK_INT,
            Build.CPU_ABI,
            Build.MANUFACTURER,
            Build.MODEL,
            System.getProperty("user.language"),
            maxOf(ScreenUtils.screenWidth(), ScreenUtils.screenHeight()),
            minOf(ScreenUtils.screenWidth(), ScreenUtils.screenHeight())
        )
    }
}
