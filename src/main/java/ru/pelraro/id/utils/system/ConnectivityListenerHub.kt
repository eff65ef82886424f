/*
 * Fans connectivity changes from one NetworkMonitor out to many listeners, each keyed by an owner
 * object. The first addListener starts monitoring and removing the last listener stops it, with
 * the subscribed flag tracking which state the monitor is in. All map access and callback dispatch
 * happen under one lock.
 */
package ru.pelraro.id.utils.system

import android.content.Context
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class ConnectivityListenerHub(private val context: Context) {
    // weak map: entries are dropped automatically when their keys are no longer referenced elsewhere
    private val listeners = WeakHashMap<Any, (isConnected: Boolean) -> Unit>()

    /**
     * Each change is delivered to every registered listener under the lock, so delivery cannot
     * overlap with addListener or removeListener.
     */
    private val monitor = NetworkMonitor.create(context) { connected ->
        lock.withLock {
            listeners.forEach { it.value(connected) }
        }
    }
    private var subscribed = false // для того, чтобы триггерить на определенном вызове addListener
    private val lock = ReentrantLock()

    fun isConnected(): Boolean = monitor.isConnected()

    fun addListener(on: Any, func: (isConnected: Boolean) -> Unit) {
        lock.withLock {
            listeners[on] = func
            if (!subscribed) {
                startMonitoring()
                subscribed = true
            }
        }
    }

    fun removeListener(on: Any) {
        lock.withLock {
            if (listeners.isEmpty()) {
                return
            }
            listeners.remove(on)
            if (listeners.isEmpty()) {
                monitor.stopMonitoring()
                subscribed = false
            }
        }
    }

    private fun startMonitoring() {
        monitor.startMonitoring()
    }

}
