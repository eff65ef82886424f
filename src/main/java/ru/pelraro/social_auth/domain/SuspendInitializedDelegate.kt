/*
 * Queues callbacks under string keys until the subclass's isInitialized reports true.
 * runWhenInitialized either runs a callback at once or stores it. notifyListeners waits for a
 * limited time and then empties the queue, whether or not initialization has finished.
 */
package ru.pelraro.social_auth.domain

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.delay
import ru.pelraro.util.log.Log

internal abstract class SuspendInitializedDelegate(
    private val logger: Log? = null
) {
    private val listeners = ConcurrentHashMap<String, () -> Unit>()

    /**
     * The default of 0 attempts means there is no waiting, so the queued callbacks run straight
     * away.
     */
    suspend fun notifyListeners(maxAttempts : Int = 0) {
        waitUntilInitialized(maxAttempts) {
            logger?.d("Invoking all registered listeners and clearing the listener list.")
            listeners.forEach { (key, callback) ->
                if (listeners.remove(key, callback)) callback.invoke()
            }
        }
    }

    /**
     * Если инициализация завершена, сразу вызываем колбек -> удаляем запись из списка -> выходим.
     *
     * Иначе добавляем наблюдатель -> выходим.
     */
    fun runWhenInitialized(key: String?, onInitialized: () -> Unit) {
        if (isInitialized()) {
            logger?.d("runWhenInitialized key '$key' already initialized start.")
            onInitialized.invoke()
            // Drops any callback queued earlier under the same key, so a later notifyListeners
            // call will not run it a second time.
            key?.let { listeners.remove(it) }
        } else {
            if (key != null && listeners.containsKey(key)) {
                logger?.w("Callback with key '$key' is already registered and will be overwritten with a new one.")
            }
            logger?.d("runWhenInitialized with key '$key' added to list.")
            // A null key is given a random UUID, so callbacks registered without a key never
            // replace each other.
            val newKey = key ?: UUID.randomUUID().toString()
            listeners[newKey] = onInitialized
        }
    }

    /**
     * Watchdog. Ждём инициализации не более [maxAttempts] итераций по [delayMillis],
     * при достижении предела вызываем [onComplete] в любом случае.
     */
    private suspend fun waitUntilInitialized(
        maxAttempts: Int,
        delayMillis: Long = 1000L,
        onComplete: suspend () -> Unit
    ) {
        var attempt = 0
        // With maxAttempts set to 3 and the 1000 ms default delay, the loop waits about 3 seconds
        // at most. It exits early once initialization is done.
        while (!isInitialized() && attempt < maxAttempts) {
            delay(delayMillis)
            attempt++
        }
        onComplete()
    }

    protected abstract fun isInitialized(): Boolean
}
