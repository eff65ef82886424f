package com.vk.core.apps

import android.content.pm.ApplicationInfo
import com.vk.core.util.AppContextHolder

/** Kind of the running build, read from the application's own flags and version. */
object BuildInfo {

    private val isDebuggable: Boolean by lazy {
        AppContextHolder.isContextInitialized() &&
            (AppContextHolder.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    private val versionName: String by lazy {
        if (!AppContextHolder.isContextInitialized()) return@lazy ""
        val context = AppContextHolder.context
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull().orEmpty()
    }

    @JvmStatic fun isDebug(): Boolean = isDebuggable
    @JvmStatic fun isDebugBuild(): Boolean = isDebuggable

    /** No build of this app targets the maker's dev or test environments. */
    @JvmStatic fun isDevBuild(): Boolean = false
    @JvmStatic fun isTestBuild(): Boolean = false
    @JvmStatic fun isRelease(): Boolean = !isDebuggable
    @JvmStatic fun isReleaseBuild(): Boolean = !isDebuggable
    @JvmStatic fun isOfficialBuild(): Boolean = !isDebuggable
    @JvmStatic fun isBeta(): Boolean = versionName.contains("beta", ignoreCase = true)

    /** This application is not the maker's own social client. */
    @JvmStatic fun isVkApp(): Boolean = false

    @JvmStatic fun isNavBarAllowed(): Boolean = true

    /** Whether this build reports a fixed store as its installer; no build of this app does. */
    @JvmStatic fun l(): Boolean = false
}
