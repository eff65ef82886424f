/*
 * Tracks how many of the app's activities are created, started and resumed, and turns changes in
 * those counts into events for registered LifecycleObserver2 instances. register hooks the
 * Application callbacks once. Each activity callback then updates a counter and the weak
 * current-activity reference, and notifies observers in list order. Foreground loss is judged one
 * second after a pause and background one second after a stop, through a main-looper handler.
 * Observers added later are replayed the states already in effect.
 */
package com.vk.lifecycle

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object ActivityTracker {

    private val tag = ActivityTracker::class.java.simpleName

    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * The three counters are changed only from lifecycle callbacks and main-handler runnables, all
     * on the main thread.
     */
    private var createdCount = 0

    private var resumedCount = 0

    private var startedCount = 0

    /**
     * Set on a resume; cleared only by the delayed check after a pause.
     */
    @Volatile
    private var foreground = false

    /**
     * Unlike foreground, this is updated at once on every pause and resume.
     */
    @Volatile
    private var active = false

    @Volatile
    private var initialized = false

    /**
     * Set when the delayed check finds nothing resumed; cleared when any activity is created.
     */
    @Volatile
    private var backgroundPending: Boolean = false

    private val observers = CopyOnWriteArrayList<LifecycleObserver2>()

    /**
     * Held weakly so a finished activity can be collected; getCurrentActivity then returns null.
     */
    private var currentActivity = WeakReference<Activity?>(null)

    private val mainThreadPoster = MainThreadPoster

    /**
     * True from launch until the first resume, because foreground starts false.
     */
    val isInBackground: Boolean get() = !foreground

    fun getCurrentActivity() = currentActivity.get()

    fun setCurrentActivity(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    fun register(app: Application) {
        // Repeat calls return early, so the callbacks are registered at most once.
        if (initialized) return
        app.registerComponentCallbacks(ComponentListener())
        app.registerActivityLifecycleCallbacks(ActivityCallbacks())
        initialized = true
    }

    fun addObserver(observer: LifecycleObserver2) {
        // A duplicate add only logs, so each observer gets each event once.
        if (observers.contains(observer)) {
            Log.w(tag, "observer is already added!")
            return
        }
        observers += observer
        // A late observer is replayed the current states: foreground or pending background, then
        // active, the latter two needing a live current activity.
        val activity = currentActivity.get()
        if (foreground && activity != null) {
            observer.onForegroundEntered(activity)
        }
        if (!foreground && backgroundPending) {
            observer.onBackgroundPending()
        }
        if (active && activity != null) {
            observer.onActiveEntered(activity)
        }
    }

    fun removeObserver(observer: LifecycleObserver2) {
        observers -= observer
    }

    private class ComponentListener : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) {
            observers.forEach { it.onConfigurationChanged(newConfig) }
        }
        override fun onLowMemory() {
            observers.forEach { it.onLowMemory() }
        }
    }

    private class ActivityCallbacks : ActivityLifecycleCallbacksAdapter() {

        override fun onActivityPreDestroyed(activity: Activity) {
            super.onActivityPreDestroyed(activity)
            // The dying activity is still counted here, so 1 means it is the last one.
            if (createdCount == 1) {
                observers.forEach { it.onLastPreDestroyed() }
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            val isFirstActivity = createdCount == 0
            createdCount++
            backgroundPending = false
            setCurrentActivity(activity)
            observers.forEach { it.onCreated(activity) }

            if (isFirstActivity) {
                // Posted, so onRestored reaches observers only after the first activity's onCreate
                // callbacks have finished; the flag tells whether it came from saved state.
                mainHandler.post {
                    observers.forEach { it.onRestored(savedInstanceState != null) }
                }
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            observers.forEach { it.onDestroyed(activity) }
            createdCount--
            if (createdCount == 0) {
                observers.forEach { it.onAllDestroyed() }
            }
        }

        override fun onActivityPaused(activity: Activity) {
            resumedCount--
            observers.forEach { it.onPaused(activity) }
            active = resumedCount > 0
            if (!active) {
                observers.forEach { it.onInactive() }
            }
            // A resume within the 1000 ms delay raises resumedCount again. For example, pausing A
            // and resuming B 200 ms later leaves the count at 1 at the check, so nothing is sent.
            mainHandler.postDelayed({ checkForeground() }, 1000)
        }

        private fun checkBackground() {
            // Sent when no activity is resumed 1000 ms after a stop.
            if (resumedCount <= 0) {
                observers.forEach { it.onBackground() }
            }
        }

        private fun checkForeground() {
            // onBackgroundPending is sent when the check finds no resumed activity.
            foreground = resumedCount > 0
            if (!foreground) {
                backgroundPending = true
                observers.forEach { it.onBackgroundPending() }
            }
        }

        override fun onActivityResumed(activity: Activity) {
            // The old states are kept before the count changes, so onActiveEntered and
            // onForegroundEntered fire only on a false-to-true change, after onResumed.
            val wasForeground = foreground
            val wasActive = active
            resumedCount++
            foreground = resumedCount > 0
            active = resumedCount > 0
            setCurrentActivity(activity)
            observers.forEach { it.onResumed(activity) }
            if (!wasActive) {
                observers.forEach { it.onActiveEntered(activity) }
            }
            if (!wasForeground) {
                observers.forEach { it.onForegroundEntered(activity) }
            }
        }

        override fun onActivityStarted(activity: Activity) {
            // On start, a count of 1 marks the first started activity; on stop, 0 marks the last.
            startedCount++
            observers.forEach { it.onStarted(activity, startedCount == 1) }
        }

        override fun onActivityStopped(activity: Activity) {
            startedCount--
            observers.forEach { it.onStopped(activity, startedCount == 0) }
            mainHandler.postDelayed({ checkBackground() }, 1000)
        }
    }

    abstract class LifecycleObserver2 {
        open fun onCreated(activity: Activity) {}
        open fun onLastPreDestroyed() {}
        open fun onDestroyed(activity: Activity) {}
        open fun onAllDestroyed() {}
        open fun onPaused(activity: Activity) {}
        open fun onResumed(activity: Activity) {}
        open fun onInactive() {}
        open fun onBackground() {}
        open fun onBackgroundPending() {}
        open fun onForeground() {}
        open fun onActiveEntered(activity: Activity) {}
        open fun onForegroundEntered(activity: Activity) {}
        open fun onRestored(isRestored: Boolean) {}
        open fun onStarted(activity: Activity, isFirstActivity: Boolean) {}
        open fun onStopped(activity: Activity, isLastActivity: Boolean) {}
        open fun onConfigurationChanged(newConfig: Configuration) {}
        open fun onLowMemory() {}
    }

}
