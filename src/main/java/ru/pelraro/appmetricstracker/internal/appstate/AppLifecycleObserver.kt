/*
 * Maps AppStateListener events onto four optional callbacks, one per event, which the listener
 * object invokes when set. The callbacks are assigned through chainable methods, and several doOn
 * aliases write the same slot, so the last call for a slot wins. The listener only receives events
 * after it is passed to AppStateManager.addAppStateListener.
 */
package ru.pelraro.appmetricstracker.internal.appstate

open class AppLifecycleObserver {

    private var foregroundCallback: (() -> Unit)? = null
    private var tickCallback: (() -> Unit)? = null
    private var backgroundCallback: (() -> Unit)? = null
    private var launchCallback: (() -> Unit)? = null

    /**
     * Each override reads its callback at call time, so callbacks set after registration still
     * take effect.
     */
    val listener = object : AppStateListener {
        override fun onTick() {tickCallback?.invoke()}
        override fun onBackground() {backgroundCallback?.invoke()}
        override fun onLaunched() {launchCallback?.invoke()}
        override fun onForeground() {foregroundCallback?.invoke()}
    }

    fun setTickCallback(listener: () -> Unit): AppLifecycleObserver {
        this.tickCallback = listener
        return this
    }

    /**
     * Stop, destroy and background aliases share this slot: doOnStop(a) followed by doOnDestroy(b)
     * leaves only b to run.
     */
    fun setBackgroundCallback(listener: () -> Unit): AppLifecycleObserver {
        this.backgroundCallback = listener
        return this
    }

    fun setForegroundCallback(listener: () -> Unit): AppLifecycleObserver {
        this.foregroundCallback = listener
        return this
    }

    /** Runs [action] when the app is launched (AppStateListener.onLaunched). */
    fun doOnAppStart(action: () -> Unit): AppLifecycleObserver {
        this.launchCallback = action
        return this
    }

    /**
     * Shares the launch slot with doOnAppStart and addCallback, replacing whatever they set.
     */
    fun doOnInit(action: () -> Unit): AppLifecycleObserver = doOnAppStart(action)

    fun doOnForeground(action: () -> Unit): AppLifecycleObserver = setForegroundCallback(action)

    fun doOnBackground(action: () -> Unit): AppLifecycleObserver = setBackgroundCallback(action)

    /** The listener has no separate stop or destroy event: both run when the app goes to background. */
    fun doOnStop(action: () -> Unit): AppLifecycleObserver = setBackgroundCallback(action)

    fun doOnDestroy(action: () -> Unit): AppLifecycleObserver = setBackgroundCallback(action)

    /** Runs [action] on app launch, like doOnAppStart. */
    fun addCallback(action: () -> Unit): AppLifecycleObserver = doOnAppStart(action)
}
