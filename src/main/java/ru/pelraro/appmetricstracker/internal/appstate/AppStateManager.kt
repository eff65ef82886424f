/*
 * Tracks whether the app is in the foreground and fans events out to listener lists. Construction
 * registers the ActivityTracker with the Application and broadcast receivers whose relays forward
 * screen and power events and, when PowerManager is available, device idle changes. Foreground and
 * background follow a count of resumed activities, while launch and tick events come only from
 * callers of markStarted and dispatchTick. All lists are CopyOnWriteArrayList, so a listener can
 * be added or removed during a dispatch without breaking the iteration in progress.
 */
package ru.pelraro.appmetricstracker.internal.appstate

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import androidx.core.content.ContextCompat
import java.util.concurrent.CopyOnWriteArrayList
import ru.ok.tracer.utils.ActivityLifecycleListener

class AppStateManager(app: Application) {

    /**
     * Starting at true means the first resume sends no onForeground; the state must first flip to
     * false through a stop with no resumed activities.
     */
    private var foreground: Boolean = true
    private var started: Boolean = false
    private val appStateListeners = CopyOnWriteArrayList<AppStateListener>()

    val isStarted get() = started

    fun addAppStateListener(listener: AppStateListener) {
        appStateListeners.add(listener)
    }

    /**
     * Nothing guards repeated calls, so each call notifies every listener of a launch again.
     */
    fun markStarted() {
        started = true
        appStateListeners.forEach {it.onLaunched()}
    }

    /**
     * Tick timing is chosen by whoever calls this; the manager does not schedule ticks itself.
     */
    fun dispatchTick() { appStateListeners.forEach {it.onTick()} }

    private val lifecycleListeners = CopyOnWriteArrayList<ActivityLifecycleListener>()
    private val screenStateListeners = CopyOnWriteArrayList<DeviceStateListeners.PowerStateListener>()
    private val deviceIdleListeners = CopyOnWriteArrayList<DeviceStateListeners.DeviceIdleListener>()

    fun addLifecycleListener(listener: ActivityLifecycleListener) {lifecycleListeners.add(listener)}
    fun removeLifecycleListener(monitor: ActivityLifecycleListener) {lifecycleListeners.remove(monitor)}
    fun addScreenStateListener(listener: DeviceStateListeners.PowerStateListener) {screenStateListeners.add(listener)}
    fun addDeviceIdleListener(listener: DeviceStateListeners.DeviceIdleListener) {deviceIdleListeners.add(listener)}
    private fun dispatchForeground() {
        foreground = true
        appStateListeners.forEach { it.onForeground() }
    }

    private fun dispatchBackground() {
        foreground = false
        appStateListeners.forEach { it.onBackground() }
    }
    val isForeground: Boolean get() = foreground

    private val activityCallbacks = ActivityTracker()
    /**
     * Incremented on resume and decremented on pause, so it counts activities currently resumed.
     */
    private var activityCount: Int = 0
    private val hasResumedActivities: Boolean get() = activityCount > 0
    inner class ActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            lifecycleListeners.forEach { it.onActivityCreated(activity, bundle) }
        }
        /**
         * The count drops here, but the background check waits for onActivityStopped.
         */
        override fun onActivityPaused(activity: Activity) {
            activityCount--
            lifecycleListeners.forEach { it.onActivityPaused(activity) }
        }
        override fun onActivityStarted(activity: Activity) {
            lifecycleListeners.forEach { it.onActivityStarted(activity) }
        }
        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
            lifecycleListeners.forEach { it.onActivitySaveInstanceState(activity, bundle) }
        }
        override fun onActivityDestroyed(activity: Activity) {
            lifecycleListeners.forEach { it.onActivityDestroyed(activity) }
        }
        /**
         * Example: foreground false and count 0; a resume makes the count 1, so onForeground fires
         * before the per-activity listeners see the resume.
         */
        override fun onActivityResumed(activity: Activity) {
            activityCount++
            if (!foreground && hasResumedActivities) {
                dispatchForeground()
            }
            lifecycleListeners.forEach { it.onActivityResumed(activity) }
        }
        /**
         * Switching from A to B, Android pauses A, resumes B, then stops A, so the count is back
         * to 1 and no background is sent; closing the last activity leaves 0 and sends it.
         */
        override fun onActivityStopped(activity: Activity) {
            if (foreground && !hasResumedActivities) {
                dispatchBackground()
            }
            lifecycleListeners.forEach { it.onActivityStopped(activity) }
        }
    }

    /**
     * The relays are single objects handed to the receivers; because they read the lists at event
     * time, listeners added after construction still get events.
     */
    private val screenStateRelay : DeviceStateListeners.PowerStateListener = object : DeviceStateListeners.PowerStateListener {
        override fun onPowerConnected() { screenStateListeners.forEach {it.onPowerConnected()} }
        override fun onPowerDisconnected() { screenStateListeners.forEach {it.onPowerDisconnected()} }
    }
    private val deviceIdleRelay: DeviceStateListeners.DeviceIdleListener = object : DeviceStateListeners.DeviceIdleListener {
        override fun onDeviceIdleModeChanged(isDeviceIdle: Boolean) {
            deviceIdleListeners.forEach { it.onDeviceIdleModeChanged(isDeviceIdle) }
        }
    }

    init {
        app.registerActivityLifecycleCallbacks(activityCallbacks)

        val screenStateReceiver = DeviceStateReceivers.ScreenStateReceiver(screenStateRelay)
        // Registering as not exported keeps other apps from sending broadcasts to this receiver.
        ContextCompat.registerReceiver(app, screenStateReceiver, screenStateReceiver.createIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED)

        // The safe cast gives null when no PowerManager is returned; the idle receiver is then
        // never registered and idle listeners receive nothing.
        val powerManager = app.getSystemService(Context.POWER_SERVICE) as? PowerManager
        powerManager?.let {
            val deviceIdleReceiver = DeviceStateReceivers.DeviceIdleReceiver(powerManager, deviceIdleRelay)
            ContextCompat.registerReceiver(app, deviceIdleReceiver, deviceIdleReceiver.createIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }
}
