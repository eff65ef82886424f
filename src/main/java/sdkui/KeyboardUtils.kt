/*
 * Hides the soft keyboard for the Activity behind a Context. The context is unwrapped level by
 * level until an Activity is found, and then the input method manager is asked to hide input for
 * the token of that window's decor view. Nothing happens when no Activity or decor view is found.
 */
package sdkui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.inputmethod.InputMethodManager

internal fun Context.hideKeyboard() {
    hideSoftInput()
}

private fun Context.hideSoftInput() {
    val activity = findActivity()
    val window = activity?.window
    val view = window?.decorView
    if (activity != null && view != null) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

private fun Context.findActivity(): Activity? {
    when (this) {
        is Activity -> return this
        !is ContextWrapper -> return null
        else -> {}
    }
    // Wrapper levels are unwrapped until an Activity or a non-wrapper context is reached.
    return baseContext?.findActivity()
}
