/*
 * Checks through the package manager whether two fixed packages are installed, and reads one
 * package's version name; any exception thrown by the lookup counts as the package being absent.
 */
package ru.pelraro.auth.sdk

import android.content.Context
import android.content.pm.PackageManager

object AppPackageInspector {
    fun isVkAppInstalled(context: Context) = context.packageManager.isPackageInstalled("com.vkontakte.android")

    fun isMailAppInstalled(context: Context) = context.packageManager.isPackageInstalled("ru.pelraro.mailapp")

    fun getMailAppVersion(context: Context) = try {
        // Returns an empty string both when the package is missing and when it reports no version
        // name.
        context.packageManager.getPackageInfo("ru.pelraro.mailapp", PackageManager.GET_ACTIVITIES).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    private fun PackageManager.isPackageInstalled(packageName: String): Boolean {
        try {
            getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        } catch (e: Exception) {
            return false
        }

        return true
    }
}
