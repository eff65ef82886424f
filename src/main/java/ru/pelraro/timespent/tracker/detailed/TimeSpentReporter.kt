/*
 * Reports a scope entirely from stored values: the application start, the scope start, the saved
 * logical duration and the extra params. The storage key is turned back into its scope name, and
 * the flag passed is true, whereas DetailedPageTimeSpentSessionTracker's finish path passes false.
 */
package ru.pelraro.timespent.tracker.detailed

import app.metrics.AppStartReporter
import ru.pelraro.timespent.tracker.detailed.DetailedPageTimeSpentSessionTracker.ScopeKeys.toScopeName
import app.timespent.TimeSpentTracker

class TimeSpentReporter(
    private val analyticsProxy: AppStartReporter,
    private val storage: TimeSpentTracker,
) {
    fun reportTimeSpent(storageScopeName: String) {
        val globalStartTime = storage.getStartSessionTime("application")
        val scopeOpenTime = storage.getStartSessionTime(storageScopeName)
        val scopeTimeSpent = storage.getLogicalSessionDuration(storageScopeName)
        val extraData = storage.getExtraParams(storageScopeName)

        analyticsProxy.reportScope(
            storageScopeName.toScopeName(),
            globalStartTime,
            scopeOpenTime,
            scopeTimeSpent,
            true,
            extraData,
        )
    }
}
