/*
 * Stores the time from the scope's saved start to currentTime as its logical duration; for
 * example, a start of 1000 and currentTime 4000 store 3000.
 */
package ru.pelraro.timespent.tracker.detailed

import app.timespent.TimeSpentTracker

class ElapsedTimeUpdater(private val storage: TimeSpentTracker) {

    fun saveElapsed(storageScopeName: String, currentTime: Long) {
        val timeElapsed = currentTime - storage.getStartSessionTime(storageScopeName)
        storage.setLogicalSessionDuration(storageScopeName, timeElapsed)
    }
}
