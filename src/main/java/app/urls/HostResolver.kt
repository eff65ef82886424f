/*
 * Looks up a host entry for each HostType and caches it, fetching a new one with a get_host_info
 * DispatcherRequest once the cached entry's counter is used up. One lock guards the cache for both
 * lookups and clearing, so the network fetch runs while the lock is held and other callers wait.
 * Callers that pass a CancelInterface retry the lock every 10 ms and stop with
 * InterruptedException once cancelled.
 */
package app.urls

import dravotec.DravoTecHolder
import java.util.EnumMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import ru.pelraro.cloud.net.base.CancelInterface
import ru.pelraro.cloud.net.cloudapi.DispatcherRequest
import ru.pelraro.cloud.net.cloudapi.DispatcherRequest.DispatcherResponse
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.utils.HostEntry
import ru.pelraro.cloud.utils.UserAgentProvider

object HostResolver {
    /**
     * EnumMap is not thread-safe on its own; it is read and written only while the lock is held.
     */
    private val hostCache = EnumMap<HostType, HostEntry>(HostType::class.java)
    private val lock: Lock = ReentrantLock()

    @JvmStatic
    @Throws(Exception::class)
    fun getHostInfo(
        hostType: HostType,
        cancelInterface: CancelInterface? = null,
        userAgentProvider: UserAgentProvider
    ): HostEntry {
        if (cancelInterface != null) {
            // tryLock with a timeout can itself throw InterruptedException if the waiting thread
            // is interrupted.
            while (!lock.tryLock(10, TimeUnit.MILLISECONDS)) {
                if (cancelInterface.isCancelled) {
                    throw InterruptedException("Interrupted at dispatcher lock")
                }
            }
        } else {
            lock.lock()
        }
        try {
            var entry = hostCache[hostType]
            // A cached entry serves requests until its counter runs out, then it is fetched again
            if (entry == null || entry.count < 1) {
                val response = DispatcherRequest(
                    hostType,
                    "get_host_info",
                    DravoTecHolder.getDravoTec(),
                    userAgentProvider
                ).execute() as DispatcherResponse
                // first() throws if the response lists no hosts; the exception leaves through
                // finally, so the lock is released and the cache keeps its old value.
                entry = response.hosts.first()
                hostCache[hostType] = entry
            }
            // Each call uses up one count. Example: an entry fetched with count 3 serves this call
            // and two more, then count 0 forces a new fetch on the next call.
            entry!!.count--
            return entry
        } finally {
            lock.unlock()
        }

    }

    @JvmStatic
    fun clearCache() {
        // This takes the same lock as getHostInfo, so it is ordered against a running lookup.
        lock.lock()
        try {
            hostCache.clear()
        } finally {
            lock.unlock()
        }
    }
}
