/*
 * Reads the installed package's version code, returning null when the package manager cannot find
 * the package.
 */
package ru.pelraro.appmetricstracker.monitors.buildsize

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

class AppVersionProvider(private val context: Context) {

    @Suppress("DEPRECATION")
    fun getVersionCode(): Long? {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // From API 28 longVersionCode is used, while older versions widen the int versionCode
            // to Long.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo?.longVersionCode
            } else {
                packageInfo?.versionCode?.toLong()
            }
        } catch (ex: PackageManager.NameNotFoundException) {
            // do nothing
        }

        return null
    }
}
