/*
 * Tracks whether the app's last activity was stopped while the screen was on, and reports that a
 * return to the caller is allowed then or whenever launched is false.
 */
package com.vk.auth.modal.mvk

import android.app.Activity
import android.os.PowerManager
import com.vk.lifecycle.ActivityTracker

internal object ActivityVisibilityTracker {

    private val lifecycleListener = object : ActivityTracker.LifecycleObserver2() {
        override fun onStopped(activity: Activity, isLastActivity: Boolean) {
            if (isLastActivity) {
                val powerManager = activity.getSystemService(PowerManager::class.java)
                // A missing PowerManager counts as interactive, so only a stop caused by the
                // screen turning off leaves returnAllowed unchanged.
                if (powerManager == null || powerManager.isInteractive) {
                    returnAllowed = true
                }
            }
        }
    }

    private var launched = false

    private var returnAllowed = false

    /**
     * Returns true whenever launched is false, so returnAllowed only matters once launched is set.
     */
    fun isReturnAllowed(): Boolean {
        return returnAllowed || !launched
    }
}
