/*
 * Collects an enabled flag from each of the three stores and, once every store has reported, hands
 * the set of enabled stores to the registered listeners. updateStatus records the flag and builds
 * the set under the lock. The listeners are called after the lock is released.
 */
package ru.pelraro.cloud.billing.helpers.common

import java.util.concurrent.CountDownLatch
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object StoreCheckListener {
    private val readyLatch = CountDownLatch(2)
    /**
     * LinkedHashMap keeps the order in which stores first reported, so the enabled set follows
     * that order.
     */
    private val storeStatuses = LinkedHashMap<STORE, Boolean>()
    private val listeners = arrayListOf<(Set<STORE>) -> Unit>()

    private val lock = ReentrantLock()

    enum class STORE {
        RUSTORE,
        GOOGLE,
        HUAWEI
    }

    fun updateStatus(store: STORE, status: Boolean) {
        var stores: Set<STORE>? = null
        lock.withLock {
            storeStatuses[store] = status
            if (!storeStatuses.containsKey(store)) {
                readyLatch.countDown()
            }
            // Once all three stores have reported, every later updateStatus call notifies the
            // listeners again.
            val isReady = STORE.entries.none { storeStatuses[it] == null }
            if (isReady) {
                stores = enabledStores()
            }
        }

        stores?.let {
            listeners.forEach { listener ->
                listener.invoke(it)
            }
        }
    }

    // Registers a listener in the list updateStatus notifies once every store has reported.
    fun addListener(listener: (Set<STORE>) -> Unit) {
        lock.withLock { listeners.add(listener) }
    }

    /**
     * filter builds a new map, so the returned keys are a snapshot. For example, RUSTORE=true,
     * GOOGLE=false, HUAWEI=true gives {RUSTORE, HUAWEI}.
     */
    private fun enabledStores(): Set<STORE> {
        return storeStatuses.filter { item -> item.value == true }.keys
    }
}
