/*
 * Collects a shared flow only while the activity is started, and checks for lock task mode or
 * leaves it.
 */
package ru.pelraro.cloud.library.extensions.activity

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

fun <T> ComponentActivity.collectFlowOnLifecycle(flow: SharedFlow<T>, collector: (T) -> Unit) {
    lifecycleScope.launch {
        // Collection restarts each time the activity reaches STARTED and is cancelled when it
        // stops, so the collector never runs while the activity is stopped.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect {
                collector(it)
            }
        }
    }
}

fun Activity.isLockTaskActive(): Boolean {
    val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val lockTaskMode = am.lockTaskModeState
    // Both the pinned and the locked states count as active, and only LOCK_TASK_MODE_NONE gives
    // false.
    return lockTaskMode != ActivityManager.LOCK_TASK_MODE_NONE
}

fun Activity.stopLockTaskIfActive() {
    // stopLockTask is called only when a lock task mode is active.
    if (isLockTaskActive()) {
        stopLockTask()
    }
}
