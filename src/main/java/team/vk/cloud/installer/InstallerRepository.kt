/*
 * Reports which package installed the running app, picking the API by SDK level and returning an
 * empty string when the lookup throws or finds no installer.
 */
package team.vk.cloud.installer

import android.content.Context
import android.os.Build

class InstallerRepository(private val appContext: Context) {

    fun getInstallerPackageName(): String {
        var installerPackageName: String? = null
        val packageManager = appContext.packageManager
        val packageName = appContext.packageName
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)) {
            runCatching {
                packageManager.getInstallSourceInfo(packageName)
            }
                .getOrNull()
                ?.let { installerPackageName = it.installingPackageName }
                ?: return ""
        } else {
            // The block ends in an assignment and so yields Unit, so getOrNull is null only when
            // the call throws.
            runCatching {
                @Suppress("DEPRECATION")
                installerPackageName = packageManager.getInstallerPackageName(packageName)
            }
                .getOrNull()
                ?: return ""
        }
        // A null installer name becomes an empty string here.
        return installerPackageName.orEmpty()
    }
}
