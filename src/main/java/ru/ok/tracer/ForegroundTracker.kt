/*
 * Reports foreground and background changes to the session state storage by counting activity
 * starts and stops; storage is written only when the count moves between zero and one.
 */
package ru.ok.tracer

import android.app.Activity
import ru.ok.tracer.session.SessionStateStorage
import ru.ok.tracer.utils.ActivityLifecycleListener

// Counts started activities to tell whether the app is in the background.
class ForegroundTracker(private val stateStorage: SessionStateStorage) : ActivityLifecycleListener {
    private var startedCount = 0

    override fun onActivityStarted(activity: Activity) {
        // Only the first start after zero clears the flag, so later starts leave storage
        // untouched.
        if (startedCount == 0) {
            stateStorage.setInBackground(false)
        }
        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount == 0) {
            stateStorage.setInBackground(true)
        }
    }
}
