/*
 * Serializes work per key. runExclusive creates one ReentrantLock and Condition per key on demand
 * and runs the action while holding the lock, after waiting as long as the key is flagged as
 * having an open web view. markWebViewOpened sets that flag on an existing key, and finishKey
 * clears it and wakes waiters. isWebViewOpened is a separate global flag.
 */
package cookie

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal object KeyedLockManager {

    private val locks by lazy { ConcurrentHashMap<String, Lock>() }

    @Volatile
    var isWebViewOpened = false
        private set

    fun finishKey(key: String) {
        locks[key]?.let { keyedLock ->
            keyedLock.reentrantLock.withLock {
                // The copies share the same lock and condition, so waiters keep using them.
                locks[key] = keyedLock.copy(webViewOpened = false)
                keyedLock.condition.signalAll()
            }
        }
    }

    fun markWebViewOpened(key: String) {
        locks[key]?.let { locks[key] = it.copy(webViewOpened = true) }
    }

    fun setWebViewOpened(webViewOpened: Boolean) {
        isWebViewOpened = webViewOpened
    }

    fun <T> runExclusive(key: String, action: () -> T): T {
        val keyedLock = locks.computeIfAbsent(key) {
            ReentrantLock().let { Lock(it, it.newCondition(), false) }
        }
        val lock = keyedLock.reentrantLock
        return lock.withLock {
            // wait while a web view holds this key
            while (true) {
                if (locks[key]?.webViewOpened != true) break
                // The timed wait rechecks the flag every 5 s even when no signal arrives.
                keyedLock.condition.await(5000, TimeUnit.MILLISECONDS)
            }
            action()
        }
    }

    private data class Lock(
        val reentrantLock: ReentrantLock,
        val condition: Condition,
        val webViewOpened: Boolean
    )
}
