/*
 * Extension helpers on Context for layout decisions. isWideLayout combines isTablet and
 * isInMultiWindowMode, and isPhoneLayout is its negation. The file-private tabletOverride decides
 * whether isTablet measures smallest width or reads the configured screen size.
 */
package com.vk.core.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.WindowManager
import vkui.ConfigKeys

private var tabletOverride: Boolean = false

fun Context.getScreenSize(): ScreenSize {
    // Reads the configured size string and matches an enum name ignoring case; no match or any
    // exception yields Normal.
    return try {
        val screenSize = getString(ConfigKeys.VKUI_SCREEN_SIZE)
        ScreenSize.entries.firstOrNull {
            screenSize.equals(it.name, true)
        } ?: ScreenSize.Normal
    } catch (e: Throwable) {
        ScreenSize.Normal
    }
}

fun Context.getStatusBarHeight(): Int {
    val statusBarHeightResId = resources.getIdentifier("status_bar_height", "dimen", "android")
    // Zero means the system dimen was not found; the fallback is 24dp, e.g. 66px at density 2.75.
    return if (statusBarHeightResId > 0) {
        resources.getDimensionPixelSize(statusBarHeightResId)
    } else {
        (24 * resources.displayMetrics.density).toInt() // 24dp
    }
}

fun Context.isInMultiWindowMode(): Boolean {
    // Narrower than the maximum window at full height: side-by-side split screen
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
        val windowManager = getSystemService(WindowManager::class.java)!!
        val (currWidth, currHeight) = with(windowManager.currentWindowMetrics) {
            bounds.let { it.width() to it.height() }
        }
        val (maxWidth, maxHeight) = with(windowManager.maximumWindowMetrics) {
            bounds.let { it.width() to it.height() }
        }
        return currWidth < maxWidth && currHeight == maxHeight
    }
    return false
}


fun Context.isTablet(): Boolean {
    return if (tabletOverride) {
        // Smallest side in dp must exceed 600: 1200x1920px at density 2 gives exactly 600dp, so
        // false.
        val widthDp = resources.displayMetrics.widthPixels / resources.displayMetrics.density
        val heightDp = resources.displayMetrics.heightPixels / resources.displayMetrics.density
        minOf(widthDp, heightDp) > 600
    } else {
        when (getScreenSize()) {
            ScreenSize.Normal -> false
            ScreenSize.Large -> true
            ScreenSize.Xlarge -> true
        }
    }
}

fun Context.isPhoneLayout(): Boolean {
    return !isWideLayout()
}

fun Context.isWideLayout(): Boolean {
    return isTablet() || isInMultiWindowMode()
}

fun Context.getActivity(): Activity? {
    @Suppress("NAME_SHADOWING")
    var context = this
    // Follows baseContext links until it reaches an Activity or a non-wrapper, returning null if
    // no Activity is found.
    while (context is ContextWrapper && context !is Activity) context = context.baseContext
    return if (context is Activity) context else null
}
