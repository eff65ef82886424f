package com.vk.core.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.pm.ShortcutManagerCompat

/**
 * Allows check is current launcher supported or not. MIUI launchers are never supported.
 */
object LauncherDetector {

    private val blockedLauncherPackages = listOf("com.miui.home", "com.mi.android.globallauncher")
    /**
     * The cache is not volatile, so the unsynchronized read may miss a value written by another
     * thread and fall through to the locked check.
     */
    private var cachedIsSupportedLauncher: Boolean? = null

    /**
     * Checks if the default launcher is supported by the application.
     *
     * This function determines whether the current system's default launcher
     * can be considered supported based on its package name and other conditions.
     * The result is cached after the first check.
     *
     * @param context The context used to access package manager and other system-level information.
     * @return A boolean indicating whether the default launcher is supported.
     *         Returns `true` if the launcher is considered valid, and `false` if invalid.
     */
    fun isSupportedLauncher(context: Context): Boolean {
        cachedIsSupportedLauncher?.let { return it }

        synchronized(this) {
            // A second check inside the lock avoids a second resolve by a thread that waited.
            cachedIsSupportedLauncher?.let { return it }

            val packageManager = context.packageManager
            val homeIntent = Intent(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME) }
            val resolveInfo = packageManager.resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY)

            // When no home activity resolves, an empty name is used, which is not blocked, so the
            // result depends on the shortcut check alone.
            val launcherPackage = resolveInfo?.activityInfo?.packageName ?: ""

            // A launcher must pass the ShortcutManagerCompat check and must not be in the blocked
            // list.
            val isValid = ShortcutManagerCompat.isRequestPinShortcutSupported(context) &&
                    !blockedLauncherPackages.contains(launcherPackage)
            // The result is cached for the process lifetime, so a launcher change is not noticed.
            cachedIsSupportedLauncher = isValid

            return isValid
        }
    }
}
