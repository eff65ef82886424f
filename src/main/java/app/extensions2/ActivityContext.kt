/*
 * Recursively unwraps ContextWrapper base contexts to find an Activity; other contexts yield null.
 */
package app.extensions2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> this.baseContext.findActivity()
    else -> null
}
