/*
 * Activity extensions for keyboard detection and legacy system UI flags. Keyboard state comes from
 * comparing the content view's height with the window's visible display frame. The flag setters
 * read decorView.systemUiVisibility, set or clear bits, and write the value back.
 */
package app.ui.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

internal fun Activity.getContentView(): View = findViewById(android.R.id.content)

internal fun Activity.getVisibleFrame() = Rect().also { getContentView().getWindowVisibleDisplayFrame(it) }

fun Activity.getKeyboardOpenParams(): KeyboardOpenParams {
    val rect = Rect()
    val activityLayout = getContentView()
    activityLayout.getWindowVisibleDisplayFrame(rect)
    // This is the part of the root height outside the visible frame. With root 2000 and visible
    // 1200 it is 800, which exceeds 600 (30%), so isOpen is true.
    val statusBarHeight = activityLayout.height - rect.height()
    return KeyboardOpenParams(
        rootHeight = activityLayout.height,
        visibleRect = rect,
        // considered open when more than 30% of the root height is covered
        isOpen = statusBarHeight > activityLayout.height * 0.3f
    )
}

/**
 * Clears the removeFlag bits when any are set; for example, 0b110 with 0b010 gives 0b100. A value
 * with none of those bits set comes back unchanged.
 */
private fun Int.clearFlag(removeFlag: Int) =
    if (this and removeFlag != 0) this and removeFlag.inv() else this

/**
 * systemUiVisibility and its flags are deprecated Android APIs, hence the suppression.
 */
@Suppress("DEPRECATION")
fun Activity.setFullscreenLayout(on: Boolean) {
    window.decorView.systemUiVisibility = with(window.decorView.systemUiVisibility) {
        if (on)
            // Adds both layout flags while keeping all other visibility bits as they were.
            or(SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        else
            clearFlag(SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    }
}

@Suppress("DEPRECATION")
fun Activity.setLightStatusBar(on: Boolean) {
    window.decorView.systemUiVisibility = with(window.decorView.systemUiVisibility) {
        if (on)
            or(SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        else
            clearFlag(SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }
}
