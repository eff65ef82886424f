/*
 * Finds the Activity behind a Context by recursively unwrapping ContextWrapper base contexts. The
 * variants throw when none is found, or return that activity's lifecycle coroutine scope.
 */
package ru.pelraro.synolio.runtime.utils.activity

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
fun <T : Activity> Context.activityOrNull(): T? {
    // The cast to T is unchecked, so a mismatched T fails only where the result is used.
    return (this as? Activity) as T?
        ?: (this as? ContextWrapper)?.baseContext?.activityOrNull()
}

fun <T : Activity> Context.requireActivity(): T {
    return requireNotNull(activityOrNull<T>())
}

fun <T : Activity> Context.requireActivity(lazyMessage: () -> Any): T {
    return requireNotNull(activityOrNull<T>(), lazyMessage)
}

/**
 * Throws if no activity is found, and the cast fails if the activity is not a LifecycleOwner.
 */
fun Context.requireLifecycleScope(): CoroutineScope =
    requireActivity<Activity>()
        .let { activity -> (activity as LifecycleOwner).lifecycleScope }
