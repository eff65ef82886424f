/*
 * Registers and unregisters activity lifecycle callbacks on every API level: from Android 10 (Q)
 * the callback is attached to the one activity, and below that it is attached to the application.
 */
package ru.pelraro.synolio.runtime.utils.activity

import android.app.Activity
import android.app.Application
import android.os.Build

@Suppress("DEPRECATION")
fun Activity.registerActivityLifecycleCallbacksCompat(callback: Application.ActivityLifecycleCallbacks) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        registerActivityLifecycleCallbacks(callback)
    } else {
        // On the application, the callback receives events for every activity, so callers on older
        // versions must check which activity fired.
        val app = applicationContext as Application
        app.registerActivityLifecycleCallbacks(callback)
    }
}

@Suppress("DEPRECATION")
fun Activity.unregisterActivityLifecycleCallbacksCompat(callback: Application.ActivityLifecycleCallbacks) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        unregisterActivityLifecycleCallbacks(callback)
    } else {
        val app = applicationContext as Application
        app.unregisterActivityLifecycleCallbacks(callback)
    }
}
