/*
 * Unwraps ContextWrapper layers through baseContext until an Activity appears, and returns null
 * once a non-wrapper context ends the chain.
 */
package app.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.findActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
