package ru.pelraro.timespent.tracker.detailed

import scope.ScopeRunnable
import app.timespent.TimeSpentTracker

class StorageCleaner(
    private val storageScopeName: String,
    private val storage: TimeSpentTracker,
) : ScopeRunnable {
    /**
     * After this, start time and time spent both read 0 and the extra data is empty.
     */
    override fun reset() {
        storage.setStartTime(storageScopeName, RESET_TIME_MILLIS)
        storage.setTimeSpent(storageScopeName, RESET_TIME_MILLIS)
        storage.setExtraData(storageScopeName, mapOf())
    }

    companion object {
        private const val RESET_TIME_MILLIS = 0L
    }
}
