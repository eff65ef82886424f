/*
 * Tracks network connectivity for any number of owners. Each owner registers a callback that
 * receives every connectivity change reported by NetworkMonitor. Platform monitoring starts with
 * the first addListener and stops when removeListener leaves the map empty. The listener map and
 * the subscribed flag are both guarded by one reentrant lock, which is also held while callbacks
 * run.
 */
package ru.pelraro.id.utils.system

import android.content.Context
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NetworkListener(private val context: Context) {
    /**
     * Owners are weak keys, so an owner's entry disappears once that owner object is
     * garbage-collected. Adding again with the same owner replaces its callback.
     */
    private val listeners = WeakHashMap<Any, (Boolean) -> Unit>()
    private val lock = ReentrantLock()
    private var subscribed = false

    private val platformListener = NetworkMonitor.create(context) { isConnected ->
        lock.withLock {
            listeners.forEach { (_, callback) -> callback(isConnected) }
        }
    }

    val isConnected: Boolean
        get() = platformListener.isConnected()

    private fun startListening() {
        platformListener.startMonitoring()
    }

    fun addListener(on: Any, func: (Boolean) -> Unit) {
        lock.withLock {
            listeners[on] = func
            // Platform callbacks are registered only while someone is listening
            if (!subscribed) {
                startListening()
                subscribed = true
            }
        }
    }

    fun removeListener(on: Any) {
        lock.withLock {
            // Returning early when not subscribed avoids stopping the platform listener twice.
            if (!subscribed) return
            listeners.remove(on)
            if (listeners.isEmpty()) {
                platformListener.stopMonitoring()
                subscribed = false
            }
        }
    }
}
