/*
 * Reads the running app's integer version code from the package manager, looking up its own
 * package with no flags.
 */
package ru.pelraro.omicron.util

import android.content.Context
import android.content.pm.PackageInfo

internal object AppVersionHelper {

    private fun Context.getPackageInfo(): PackageInfo {
        return packageManager.getPackageInfo(packageName, 0)
    }

    /**
     * Suppression covers versionCode, which is deprecated in favour of the Long-valued
     * longVersionCode.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getVersionCode(context: Context): Int {
        return context.getPackageInfo().versionCode
    }
}
