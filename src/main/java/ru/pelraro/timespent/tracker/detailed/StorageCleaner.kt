/*
 * Clears a scope's start time and duration to 0 and its extra params to an empty map. It does not
 * touch the shared set of detail scopes.
 */
package ru.pelraro.timespent.tracker.detailed

import scope.ScopeRunnable
import app.timespent.TimeSpentTracker

class StorageCleaner(
    private val storageScopeName: String,
    private val storage: TimeSpentTracker,
) : ScopeRunnable {
    override fun reset() {
        storage.setStartSessionTime(storageScopeName, RESET_TIME_MILLIS)
        storage.setLogicalSessionDuration(storageScopeName, RESET_TIME_MILLIS)
        storage.setExtraParams(storageScopeName, mapOf())
    }

    companion object {
        private const val RESET_TIME_MILLIS = 0L
    }
}
