/*
 * Tracks time spent in the application and in named scopes, keeping it in a TimeSpentTracker
 * storage and reporting it through an AppStartReporter. run() restores saved state on the given
 * dispatcher, then runs the base scope logic. If periodForTimer is non-zero, it also schedules
 * saveTrackingResult() repeatedly on a java.util.Timer. finishTimeSpentTracking() closes every
 * total scope, saves state and cancels that timer. onExpired() reports the session stats and then
 * resets storage.
 */
package ru.pelraro.timespent.tracker

import app.analytics2.StorageReporter
import app.clock.ClockProvider
import app.metrics.AppStartReporter
import app.timespent.TimeSpentTracker
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.timespent.tracker.detailed.ElapsedTimeUpdater
import ru.pelraro.timespent.tracker.detailed.TimeSpentReporter
import timing.TimeSpentAccumulator
import timing.TimeSpentScope

class ApplicationTimeSpentSessionTracker(
    private val analyticsProxy: AppStartReporter,
    private val storage: TimeSpentTracker,
    private val timer: ClockProvider,
    private val coroutineScope: CoroutineScope,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val periodForTimer: Long
) : TimeSpentScope(
    timer,
    storage,
    "application"
) {
    /**
     * This is a var because a cancelled java.util.Timer cannot schedule again.
     * finishTimeSpentTracking() swaps in a fresh Timer so a later run() can schedule.
     */
    private var timer2 = Timer()
    private val scopeTracker = StorageReporter(analyticsProxy, storage)
    private val detailedScopeTracker = TimeSpentReporter(analyticsProxy, storage)
    private val recorder = TimeSpentAccumulator(storage)
    private val detailedRecorder = ElapsedTimeUpdater(storage)

    // True when the scope's session ended after its last resume, i.e. its time is already accounted for
    private fun hasUnsavedScopeTime(scopeName: String): Boolean {
        val resumeTime: Long = storage.getResumeTime(scopeName)
        val endSessionTime: Long = storage.getEndSessionTime(scopeName)
        // A zero end time means no ended session, so the result is false. With resume 500, an end
        // of 800 gives true and an end of 300 gives false.
        return endSessionTime != 0L && endSessionTime > resumeTime
    }

    private fun sendSessionStats() {
        val startSessionTime: Long = storage.getStartSessionTime(getScopeName())
        val endSessionTime: Long = storage.getEndSessionTime(getScopeName())
        val duration: Long = storage.getLogicalSessionDuration(getScopeName())
        val sessionsCount: Int = storage.getSessionsCount(getScopeName())
        val keyTimeout: Long = storage.getLaunchTimeout()
        val savedByTimer: Boolean = storage.savedByTimer
        // Start 1000 and end 4000 give 3000. The logical duration is read separately from storage.
        val launchDuration: Long = endSessionTime - startSessionTime
        analyticsProxy.reportLaunch(
            startSessionTime,
            launchDuration,
            duration,
            keyTimeout,
            sessionsCount,
            savedByTimer
        )
        for (scopeName in storage.getTotalScopes()) {
            scopeTracker.reportStorageUsage(scopeName)
        }
        for (scopeName in storage.getDetailsScopes()) {
            detailedScopeTracker.reportTimeSpent(scopeName)
        }
    }

    fun finishTimeSpentTracking() {
        coroutineScope.launch(coroutineDispatcher) {
            val currentTime = timer.now()
            recorder.addElapsedTime(getScopeName(), currentTime)
            val scopes = storage.getTotalScopes()
            storage.setCurrentScope("no_tracking_scope")
            for (scopeName in scopes) {
                // Elapsed time is added only to scopes whose end is not after their last resume,
                // so time already closed is not counted again.
                if (!hasUnsavedScopeTime(scopeName)) {
                    recorder.addElapsedTime(scopeName, currentTime)
                }
            }
            storage.saveState()
            // With a zero period run() scheduled nothing, so the timer is left as is.
            if (periodForTimer != 0L) {
                timer2.cancel()
                timer2 = Timer()
            }
        }
    }

    fun saveTrackingResult() {
        coroutineScope.launch(coroutineDispatcher) {
            val currentTime = timer.now()
            val currentScopeName = storage.getCurrentScope()
            recorder.addElapsedTime(currentScopeName, currentTime)
            // Both scopes receive the same currentTime, so they close at one instant.
            recorder.addElapsedTime(getScopeName(), currentTime)
            val namesList = storage.getDetailsScopes()
            for (detailsScopeName in namesList) {
                detailedRecorder.saveElapsed(detailsScopeName, currentTime)
            }
            updateTimestamp(currentScopeName)
            updateTimestamp(getScopeName())
            storage.saveState(true)
        }
    }

    override fun reset() {
        storage.reset()
    }

    override fun shouldForceSend(): Boolean {
        return storage.getEndSessionTime(getScopeName()) == 0L
    }

    override fun onExpired() {
        // Stats must be sent before reset() clears the storage they are read from.
        sendSessionStats()
        reset()
    }

    override fun run() {
        coroutineScope.launch(coroutineDispatcher) {
            storage.setCurrentScope("no_tracking_scope")
            storage.restoreState()
            // Runs after restoreState(), so the base logic sees the persisted state.
            super.run()
            if (periodForTimer != 0L) {
                // Periodically persist the tracked time while the session is running
                timer2.schedule(object : TimerTask() {
                    override fun run() {
                        saveTrackingResult()
                    }
                }, periodForTimer, periodForTimer)
            }
        }
    }

    companion object
}
