/*
 * Returns the package name of the installer recorded for this app, or null when none is recorded.
 */
package ru.pelraro.android_utils

import android.content.Context
import android.os.Build

object InstallerDetector {
    fun getInstallationSource(context: Context): String? {
        val packageManager = context.packageManager
        val packageName = context.packageName

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val installSourceInfo = packageManager.getInstallSourceInfo(packageName)
            // On API 30 and later the install source info is tried first, and the older installer
            // query is used only when it has no installing package.
            installSourceInfo.installingPackageName ?: packageManager.getInstallerPackageName(packageName)
        } else {
            packageManager.getInstallerPackageName(packageName)
        }
    }
}
