/*
 * Follows the ContextWrapper chain through baseContext and returns the first Activity it finds. It
 * returns null when a context that is not a wrapper ends the chain first.
 */
package app.util5

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.findActivity(): Activity? {
    var currentContext = this
    while (currentContext is ContextWrapper) {
        if (currentContext is Activity) {
            return currentContext
        }
        currentContext = currentContext.baseContext
    }
    return null
}
