/*
 * Brings the caller app forward after auth and reports whether that worked. Lock task mode blocks
 * it. If the user never left, the task is moved back. Otherwise the caller's launch intent is
 * started while the activity is visible. beforeReturn runs only when a return is actually
 * attempted.
 */
package com.vk.auth.modal.mvk

import android.app.ActivityManager
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle

internal fun ComponentActivity.returnToCaller(
    callerPackage: String,
    hasLeftApp: Boolean,
    beforeReturn: () -> Unit
): Boolean {
    val activityManager = getSystemService(ActivityManager::class.java)
    // In lock task mode the task cannot be left, so the caller is never shown.
    if (activityManager != null && activityManager.lockTaskModeState != ActivityManager.LOCK_TASK_MODE_NONE) {
        return false
    }
    if (!hasLeftApp) {
        beforeReturn()
        // The whole task goes behind whatever was under it, so no intent is needed.
        return moveTaskToBack(true)
    }
    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        return false
    }
    val launchIntent = packageManager.getLaunchIntentForPackage(callerPackage) ?: return false
    beforeReturn()
    // A failing startActivity yields false even though beforeReturn has already run.
    return runCatching { startActivity(launchIntent) }.isSuccess
}
