/*
 * Reads timing figures for a named scope, plus the start time of the fixed "application" scope,
 * from the TimeSpentTracker and forwards them to AppStartReporter.reportSession in a single call.
 */
package app.analytics2

import app.metrics.AppStartReporter
import app.timespent.TimeSpentTracker

class StorageReporter(private val analyticsProxy: AppStartReporter, private val storage: TimeSpentTracker) {

    fun reportStorageUsage(storageScopeName: String) {
        val appDuration = storage.getStartSessionTime("application")
        val startSessionTime = storage.getStartSessionTime(storageScopeName)
        val duration = storage.getLogicalSessionDuration(storageScopeName)
        val smartTime = storage.getSessionsCount(storageScopeName)
        val fiveSecTime = storage.savedByTimer
        // Both checks must pass. A duration of 0 is never reported, and neither is a duration
        // equal to the minimum: with a minimum of 500, a duration of 500 sends nothing and 501
        // sends a report.
        if (duration > 0 && duration > storage.getMinimalScopeSessionDuration()) {
            analyticsProxy.reportSession(storageScopeName, appDuration, startSessionTime, duration, storage.getLaunchTimeout(), smartTime, fiveSecTime)
        }
    }
}
