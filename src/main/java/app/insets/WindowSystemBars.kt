package app.insets

import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Returns true only when the flag was set and is now cleared.
 */
private fun clearFlagIfPresent(window: Window, flag: Int): Boolean {
    val hasFlag = window.attributes.flags and flag != 0
    if (hasFlag) {
        window.clearFlags(flag)
    }
    return hasFlag
}

/**
 * Returns true only when the flag was added, i.e. the window changed.
 */
private fun addFlagIfAbsent(window: Window, flag: Int): Boolean {
    val hasFlag = window.attributes.flags and flag != 0
    if (!hasFlag) {
        window.addFlags(flag)
    }
    return !hasFlag
}

/**
 * Returns whether the visibility value changed, so callers can skip relayout.
 */
private fun updateSystemUiFlag(view: View, flag: Int, on: Boolean): Boolean {
    val oldSysUiVis = view.systemUiVisibility
    val newSysUiVis = if (on) (oldSysUiVis or flag) else (oldSysUiVis and flag.inv())
    return if (oldSysUiVis != newSysUiVis) {
        view.systemUiVisibility = newSysUiVis
        true
    } else {
        false
    }
}

fun isLayoutFullScreen(window: Window): Boolean {
    val view = window.decorView
    val systemUiVisibility = view.systemUiVisibility
    val hasLayoutFullScreenFlag = systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN != 0
    val windowFlags = window.attributes.flags
    val hasNavigationTransparentFlag = windowFlags and WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS != 0
    val hasStatusTransparentFlag = windowFlags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS != 0
    // Full screen needs the layout flag and drawn bar backgrounds, with a non-translucent status
    // bar.
    return hasLayoutFullScreenFlag && hasNavigationTransparentFlag && !hasStatusTransparentFlag
}

fun setFullScreen(window: Window, fullScreenMode: Boolean) {
    val view = window.decorView
    // Despite the name, this only records whether the layout-fullscreen flag changed.
    val isNavBarTransparent = updateSystemUiFlag(view, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, fullScreenMode)
    val isStatusBarTransparent = if (fullScreenMode) {
        clearFlagIfPresent(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    } else {
        addFlagIfAbsent(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
    val isNavigationBarTransparent = if (fullScreenMode) {
        addFlagIfAbsent(window, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    } else {
        clearFlagIfPresent(window, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }
    // Relayout and an insets pass are requested only if some flag really changed.
    if (isNavBarTransparent or isStatusBarTransparent or isNavigationBarTransparent) {
        view.requestLayout()
        view.requestApplyInsets()
    }
}

/**
 * A null color keeps the current bar color; appearance is always applied.
 */
fun setNavigationBarConfig(window: Window, navigationBarConfig: SystemBarConfig) {
    navigationBarConfig.color?.let { color ->
        window.navigationBarColor = color
    }
    WindowInsetsControllerCompat(window, window.decorView).setAppearanceLightNavigationBars(
        navigationBarConfig.isAppearanceLightBar
    )
}

fun setStatusBarConfig(window: Window, statusBarConfig: SystemBarConfig) {
    statusBarConfig.color?.let { color ->
        window.statusBarColor = color
    }
    WindowInsetsControllerCompat(window, window.decorView).setAppearanceLightStatusBars(
        statusBarConfig.isAppearanceLightBar
    )
}

/** The same helpers, reached through one name. */
object WindowSystemBars {
    fun isLayoutFullScreen(window: Window): Boolean = app.insets.isLayoutFullScreen(window)

    fun setFullScreen(window: Window, fullScreenMode: Boolean) = app.insets.setFullScreen(window, fullScreenMode)

    fun setNavigationBarConfig(window: Window, config: SystemBarConfig) = app.insets.setNavigationBarConfig(window, config)

    fun setStatusBarConfig(window: Window, config: SystemBarConfig) = app.insets.setStatusBarConfig(window, config)
}
