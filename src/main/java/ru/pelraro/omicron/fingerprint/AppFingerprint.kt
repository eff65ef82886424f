/*
 * Records the app's package name into the fingerprint map. When the package info can be read, it
 * also records the version code and version name. The userId and userConfig arguments are not
 * used.
 */
package ru.pelraro.omicron.fingerprint

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import app.config6.ConfigurationData
import ru.pelraro.util.log.Logger

internal class AppFingerprint(
    context: Context,
    private val logger: Logger
) : OmicronFingerprint {
    private val context = context.applicationContext

    override fun collect(userId: String, userConfig: ConfigurationData?, map: MutableMap<String, Any?>) {
        // app_id is written even when the package lookup fails.
        val packageName = context.packageName!!
        val info = getPackageInfo(packageName)
        map["app_id"] = packageName
        if (info != null) {
            map["app_build"] = info.versionCode
            map["app_version"] = info.versionName
        }
    }

    /**
     * Flag 0 asks only for basic package info. A missing package or a runtime error from the
     * package manager is logged and returns null.
     */
    private fun getPackageInfo(packageName: String): PackageInfo? {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            logger.e(TAG, "Failed to get package info", e)
            null
        } catch (e: RuntimeException) {
            logger.e(TAG, "Failed to get package info", e)
            null
        }
    }

    private companion object {
        const val TAG = "AppFingerprint"
    }
}
