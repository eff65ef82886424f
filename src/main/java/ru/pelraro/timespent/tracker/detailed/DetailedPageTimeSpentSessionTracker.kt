/*
 * Measures time spent in one named scope. trackTimeSpent adds the scope's suffixed storage key to
 * the shared set of detail scopes and stores its start time and extra data.
 * finishTimeSpentTracking later reports the time elapsed since that start, removes the key from
 * the set and clears the stored values through StorageCleaner. Both methods launch coroutines on
 * the given dispatcher, so their storage writes run asynchronously and their order depends on that
 * dispatcher.
 */
package ru.pelraro.timespent.tracker.detailed

import app.clock.ClockProvider
import app.metrics.AppStartReporter
import scope.ScopeRunnable
import app.timespent.TimeSpentTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DetailedPageTimeSpentSessionTracker(
    private val analyticsProxy: AppStartReporter,
    private val storage: TimeSpentTracker,
    private val timeSpentTimer: ClockProvider,
    private val coroutineScope: CoroutineScope,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val analyticScopeName: String,
    private val extraData: Map<String, String> = emptyMap(),
) : ScopeRunnable {
    private val storageKey = analyticScopeName.toStorageKey()
    private val cleaner = StorageCleaner(storageKey, storage)

    override fun reset() {
        cleaner.reset()
    }

    fun finishTimeSpentTracking() {
        coroutineScope.launch(coroutineDispatcher) {
            val startScopeTime = storage.getStartSessionTime(storageKey)
            // start time of the whole application session
            val startSessionTime = storage.getStartSessionTime("application")

            // A report is sent only if the scope started at or after the application session. A
            // start reset to 0 is skipped but still cleared: for example, scope 0 against
            // application 1000.
            if (startScopeTime >= startSessionTime) {
                val scopeReOpenDiff = timeSpentTimer.now() - startScopeTime
                analyticsProxy.reportScope(
                    analyticScopeName,
                    startSessionTime,
                    startScopeTime,
                    scopeReOpenDiff,
                    false,
                    extraData,
                )
                storage.setDetailsScopes(storage.getDetailsScopes().toMutableSet().apply { remove(storageKey) })
            }
            reset()
        }
    }

    fun trackTimeSpent() {
        coroutineScope.launch(coroutineDispatcher) {
            val scopes = storage.getDetailsScopes().toMutableSet()
            scopes.add(storageKey)
            storage.setDetailsScopes(scopes)
            storage.setStartSessionTime(storageKey, timeSpentTimer.now())
            storage.setExtraParams(storageKey, extraData)
        }
    }

    companion object ScopeKeys {
        /**
         * For example, "cart" becomes "cart_detailed_timespent", and toScopeName strips that
         * suffix again.
         */
        fun String.toStorageKey(): String = "${this}_detailed_timespent"
        fun String.toScopeName(): String = this.removeSuffix("_detailed_timespent")
    }
}
