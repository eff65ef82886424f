/*
 * Reports which package installed the running app: a fixed store package when BuildInfo.l() is
 * true, the install source info on Android R and later, and the deprecated installer lookup on
 * older versions.
 */
package com.vk.superapp.browser.internal.utils

import android.content.Context
import com.vk.core.apps.BuildInfo
import com.vk.core.util.AndroidVersion

object InstallSourceResolver {
    fun resolveInstallerPackage(context: Context): String? {
        // Any exception, such as a missing package during the system-app check, yields
        // "unknown_pkg", but a null lookup result is returned as null.
        return runCatching<String?> {
            when {
                BuildInfo.l() -> "ru.vk.store"

                AndroidVersion.isAtLeastR() -> {
                    val sourceInfo = context.packageManager.getInstallSourceInfo(context.packageName)

                    val defaultInstallerPackageName = sourceInfo.installingPackageName
                    val originatingInstallerPackageName = sourceInfo.originatingPackageName
                    val initiatingInstallerPackageName = sourceInfo.initiatingPackageName

                    // The originating installer is trusted only when the initiating one is a system app
                    val originatingIsSystem: Boolean? =
                        if (originatingInstallerPackageName != null && initiatingInstallerPackageName != null) {
                            (context.packageManager.getApplicationInfo(initiatingInstallerPackageName, 0).flags and 1) != 0
                        } else {
                            // A null here fails the check below, so the installing package is
                            // returned.
                            null
                        }

                    when {
                        // For example, originating a.b with a system initiator returns a.b, while
                        // a non-system initiator returns the installing package.
                        originatingInstallerPackageName != null && originatingIsSystem == true ->
                            originatingInstallerPackageName

                        else -> defaultInstallerPackageName
                    }
                }

                else -> @Suppress("DEPRECATION") context.packageManager.getInstallerPackageName(context.packageName)
            }
        }.getOrDefault("unknown_pkg")
    }
}
