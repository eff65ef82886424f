/*
 * Walks a Context's chain of wrapper base contexts until it reaches an Activity, returning null if
 * the chain ends without one.
 */
package ru.pelraro.cloud.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.findActivity(): Activity? {
    var context = this

    if (context is Activity) {
        return context
    }

    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }

        context = context.baseContext
    }

    return null
}
