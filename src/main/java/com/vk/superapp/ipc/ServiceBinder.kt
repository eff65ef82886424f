/*
 * Binds to services by component, keeps one connection record per component, and lets callers wait
 * for the binder within a shared deadline. awaitService drives the work by calling bindConnection
 * up to three times. Each call returns the cached record if it already holds a service; otherwise
 * it starts a bind and returns the record. The ServiceConnection callbacks update that record's
 * state under its lock and count down its latch, which awaitService waits on. Subclasses supply
 * the intent action and store the binder in onBinderConnected.
 */
package com.vk.superapp.ipc

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.IBinder
import java.util.Comparator
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

/**
 * Abstract class for implementing client methods for interaction with application services (which
 * type of service depends on business logic and therefore must be implemented in respective application).
 * This class contains basic logic which is needed to implement any service client.
 */
internal abstract class ServiceBinder<T> {

    /**
     * Must be set before awaitService, bindConnection or getSignature runs, since reading an
     * uninitialized lateinit property throws.
     */
    open lateinit var appContext: Context

    /**
     * Keyed by component so repeated binds reuse one record; both callers and the connection
     * callbacks read and write it.
     */
    protected val connections = ConcurrentHashMap<ComponentName, ConnectionInfo<T>>()
    protected val lock = ReentrantLock()

    /**
     * Time left of a deadline measured from startTime, clamped at zero; for example, timeout 5000
     * ms with 3000 ms elapsed gives 2000, and 6000 ms elapsed gives 0 rather than a negative wait.
     */
    protected fun remainingTimeout(startTime: Long, timeout: Long) =
        (timeout - (System.currentTimeMillis() - startTime)).coerceAtLeast(0)

    @Suppress("NestedBlockDepth")
    protected fun awaitService(component: ComponentName, startTime: Long, timeout: Long): T? {
        var retries = BIND_ATTEMPTS
        var result: T? = null
        // A failed bindService yields null and moves on to the next attempt, while a latch timeout
        // or interrupt returns null at once without further attempts.
        while (retries-- > 0) {
            result = bindConnection(component)?.let { connInfo ->
                val service = connInfo.service
                if (service != null) {
                    return@let service
                }
                val connectionTimeout = remainingTimeout(startTime, timeout)
                val result = try {
                    // Returns false if the remaining time runs out before a callback counts the
                    // latch down; with zero remaining it only succeeds if the latch was already
                    // released.
                    connInfo.latch.await(connectionTimeout, TimeUnit.MILLISECONDS)
                } catch (e: InterruptedException) {
                    // Restores the interrupt flag so the caller can still see the interruption
                    // after the wait is abandoned.
                    Thread.currentThread().interrupt()
                    false
                }
                if (!result) {
                    return null
                }
                // After release the binder may be on this record or on whatever record the map now
                // holds for the component.
                connInfo.service ?: connections[component]?.service
            }
            if (result != null) {
                return result
            }
        }
        return result
    }

    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    protected fun getSignature(): Signature? {
        val sign =
            appContext.packageManager.getPackageInfo(appContext.packageName, PackageManager.GET_SIGNATURES).signatures
        return if (sign != null)
            sign.firstOrNull()
        else
            null
    }

    private val packageNameComparator = Comparator<String> { packageName1, packageName2 ->
        packageName1.compareTo(packageName2)
    }

    private val componentComparator = Comparator<ComponentName> { cmp1, cmp2 ->
        packageNameComparator.compare(cmp1?.packageName, cmp2?.packageName)
    }

    @Suppress("NestedBlockDepth")
    protected fun bindConnection(component: ComponentName): ConnectionInfo<T>? {
        var connectionInfo = connections[component]
        // Fast path: a live service means no new bind is needed.
        if (connectionInfo?.service != null) {
            return connectionInfo
        }
        // Used only when a new record is created or a stale record's latch is replaced; otherwise
        // it is discarded.
        val connectionAwaiter = CountDownLatch(1)
        if (connectionInfo == null) {

            val connection = object : ServiceConnection {

                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    // The record is looked up in the map when the callback fires, so a callback
                    // for a component no longer in the map does nothing.
                    connections[component]?.let {
                        synchronized(it.lock) {
                            onBinderConnected(connectionInfo, service)
                            // State is set before the countdown so a released waiter never sees a
                            // ready latch with a stale state.
                            it.state = STATE_BIND_READY
                            it.latch.countDown()
                        }
                    }
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    connections[component]?.let {
                        synchronized(it.lock) {
                            // Clearing the service makes the next bindConnection go through the
                            // full bind path again.
                            it.service = null
                            it.state = STATE_INVALID
                        }
                    }
                }
            }
            connectionInfo = ConnectionInfo(connectionAwaiter, connection)
            connections[component] = connectionInfo!!
        } else {
            val currentConnection: ConnectionInfo<T> = connectionInfo!!
            synchronized(currentConnection.lock) {
                when (currentConnection.state) {
                    STATE_BIND_WAIT,
                    STATE_BIND_READY -> Unit
                    STATE_INVALID -> {
                        // release anyone waiting on the stale latch and start over with a fresh one
                        currentConnection.latch.countDown()
                        currentConnection.latch = connectionAwaiter
                    }
                }
            }
        }
        val currentConnection: ConnectionInfo<T> = connectionInfo!!
        synchronized(currentConnection.lock) {
            // Every path that reaches here, including an already ready record without a service,
            // is marked as waiting before bindService is called.
            currentConnection.state = STATE_BIND_WAIT
        }
        val serviceIntent = Intent(getServiceAction()).setComponent(component)
        var result = false

        try {
            // Any exception from bindService is treated like a false result, so null is returned
            // and the record stays in the map.
            result = appContext.bindService(serviceIntent, currentConnection.connection, Context.BIND_AUTO_CREATE)
        } catch (_: Exception) {
        }

        return if (result) {
            currentConnection
        } else {
            null
        }
    }

    abstract fun getServiceAction(): String

    abstract fun onBinderConnected(connectionInfo: ConnectionInfo<T>?, binder: IBinder?)

    companion object {
        private const val BIND_ATTEMPTS = 3

        private const val STATE_BIND_WAIT = 0
        private const val STATE_BIND_READY = 1
        private const val STATE_INVALID = 2
    }
}
