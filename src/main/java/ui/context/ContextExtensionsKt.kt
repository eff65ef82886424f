/*
 * Walks a Context's chain of wrappers to find the Activity behind it.
 */
package ui.context

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.findActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    // Reached when the chain ends at a context that is not a wrapper, with no Activity found along
    // the way.
    return null
}
