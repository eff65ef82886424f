/*
 * Tracks session timing per scope name in a TimeSpentTracker each time run is called. A scope with
 * no stored duration, start or end time starts a session, setting start and resume time to now and
 * clearing the end time. Otherwise finish sets a new resume time, increments the sessions count
 * and clears the end time. Subclasses hook in through prepare, onExpired and shouldForceSend.
 */
package timing

import app.clock.ClockProvider
import scope.ScopeRunnable
import app.timespent.TimeSpentTracker

abstract class TimeSpentScope(
    private val timeSpentTimer: ClockProvider,
    private val storage: TimeSpentTracker,
    private val scopeName: String
) : ScopeRunnable {

    private fun incrementCount() {
        val count = storage.getSessionsCount(scopeName) + 1
        storage.setSessionsCount(scopeName, count)
    }

    private fun isFresh(): Boolean {
        return (storage.getLogicalSessionDuration(scopeName) == 0L
                && storage.getStartSessionTime(scopeName) == 0L
                && storage.getEndSessionTime(scopeName) == 0L)
    }

    private fun start() {
        prepare()
        val currentTime = timeSpentTimer.now()
        storage.setStartSessionTime(scopeName, currentTime)
        storage.setResumeTime(scopeName, currentTime)
        resetTimestamp(scopeName)
    }

    protected fun getScopeName(): String =
        scopeName

    protected fun getStorage(): TimeSpentTracker =
        storage

    protected fun getTimer(): ClockProvider =
        timeSpentTimer

    protected open fun shouldForceSend(): Boolean {
        return false
    }

    /**
     * An end time of 0 never expires; with end 1000, now 5000 and timeout 3000, 4000 > 3000 gives
     * true.
     */
    protected open fun isExpired(): Boolean {
        val currentTime = timeSpentTimer.now()
        val lastEndTime = storage.getEndSessionTime(scopeName)
        return lastEndTime != 0L && currentTime - lastEndTime > storage.getLaunchTimeout()
    }

    protected fun isEnabled(): Boolean {
        return storage.savedByTimer
    }

    protected open fun finish() {
        updateTimestamp(scopeName)
        incrementCount()
        resetTimestamp(scopeName)
    }

    protected open fun onExpired() {
    }

    protected open fun prepare() {
    }

    protected fun resetTimestamp(scopeName: String) {
        storage.setEndSessionTime(scopeName, 0L)
    }

    // Starts a new session for a fresh scope (or when forced), otherwise records a resume.
    override fun run() {
        // onExpired runs before the start/finish choice, so any stored values it changes are what
        // isFresh then reads.
        if (isExpired() || isEnabled()) {
            onExpired()
        }
        if (isFresh() || shouldForceSend()) {
            start()
        } else {
            finish()
        }
    }

    protected fun updateTimestamp(scopeName: String) {
        val currentTime = timeSpentTimer.now()
        storage.setResumeTime(scopeName, currentTime)
    }
}
