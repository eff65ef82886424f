/*
 * Bundles optional activity lifecycle callbacks behind one ActivityLifecycleListener adapter. Each
 * adapter method forwards to its stored callback and does nothing while that callback is null.
 * Callers set callbacks through the chainable setters, hand getLifecycleListener's result to
 * AppStateManager.addLifecycleListener, and later call unregister to remove that same adapter from
 * the manager.
 */
package ru.pelraro.appmetricstracker.internal.appstate

import android.app.Activity
import android.os.Bundle
import ru.ok.tracer.utils.ActivityLifecycleListener

public open class ActivityLifecycleObserver(private val stateManager: AppStateManager) {
    private var onCreated: ((activity: Activity, savedInstanceState: Bundle?) -> Unit)? = null
    private var onResumed: ((activity: Activity) -> Unit)? = null
    private var onPaused: ((activity: Activity) -> Unit)? = null
    private var onStopped: ((activity: Activity) -> Unit)? = null
    private var onStarted: ((activity: Activity) -> Unit)? = null
    private var onSaveInstanceState: ((activity: Activity, outState: Bundle) -> Unit)? = null
    private var onDestroyed: ((activity: Activity) -> Unit)? = null

    /**
     * The adapter is created once per observer, so the object given out by getLifecycleListener is
     * the one unregister removes; a fresh object would not match in the manager's list.
     */
    private val lifecycleAdapter = object : ActivityLifecycleListener {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {onCreated?.invoke(activity, bundle)}
        override fun onActivityDestroyed(activity: Activity) {onDestroyed?.invoke(activity)}
        override fun onActivityPaused(activity: Activity) {onPaused?.invoke(activity)}
        override fun onActivityResumed(activity: Activity) {onResumed?.invoke(activity)}
        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {onSaveInstanceState?.invoke(activity, bundle)}
        override fun onActivityStarted(activity: Activity) {onStarted?.invoke(activity)}
        override fun onActivityStopped(activity: Activity) {onStopped?.invoke(activity)}
    }

    fun getLifecycleListener(): ActivityLifecycleListener {return lifecycleAdapter}

    /**
     * Replaces any earlier onCreated callback and returns this so setters can be chained.
     */
    public fun setOnCreated(listener: (activity: Activity, savedInstanceState: Bundle?) -> Unit): ActivityLifecycleObserver {
        this.onCreated = listener
        return this
    }

    public fun setOnResumed(listener: (activity: Activity) -> Unit): ActivityLifecycleObserver {
        this.onResumed = listener
        return this
    }

    /**
     * Removing an adapter that was never added leaves the manager's list unchanged; the stored
     * callbacks stay set, so adding the adapter again resumes delivery.
     */
    public fun unregister() {
        stateManager.removeLifecycleListener(lifecycleAdapter)
    }
}
