package ru.pelraro.android_utils.extension

import android.app.Activity
import android.view.WindowManager

/**
 * FLAG_SECURE blocks screenshots and hides window content in the recent apps preview until it is
 * cleared again.
 */
fun Activity.disableScreenshots() {
    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
}

fun Activity.enableScreenshots() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
}

fun Activity?.isAlive(): Boolean = (this != null && !this.isDestroyed && !this.isFinishing)

/**
 * This method shows [message] in toast and closes the [Activity].
 * It might be useful, when you need to return to previous window
 * after showing a message about error or successfull
 * operation
 */
fun Activity.showToastAndCloseWindow(message: String) {
    // The toast is shown before finishing, so it stays visible after the activity closes.
    showMessage(message)
    // The caller always gets RESULT_CANCELED, even when the message reports success.
    setResult(Activity.RESULT_CANCELED)
    finish()
}
