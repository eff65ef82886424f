/*
 * Reports how long the current session has lasted. Once the tracker signals app init, a coroutine
 * in the tracker's scope tracks the time elapsed since lastSessionStart, then repeats every second
 * until Flags.isActive() returns true. A new-session event resets that start point.
 */
package ru.pelraro.appmetricstracker.monitors.sessionduration

import tracker.AppMetricsTracker
import monitor.Monitor
import flags.Flags
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.pelraro.appmetricstracker.internal.Clock

internal class SessionDurationMonitor(
    private val appMetricsTracker: AppMetricsTracker,
    private val clock: Clock = Clock()
) : Monitor {

    /**
     * Set at construction, so until the first new-session event the durations count from when the
     * monitor was created.
     */
    private var lastSessionStart: Long = clock.now()

    init {
        appMetricsTracker.sessionEvents()
            .doOnAppInit { onAppInit() }
            .doOnNewSessionStarted { onNewSessionStarted() }
    }

    private suspend fun calculateSessionDuration() {
        val currentDuration = clock.now() - lastSessionStart
        appMetricsTracker.track(SessionDurationEvent(currentDuration))

        if (Flags.isActive()) {
            return
        }

        // Report the duration again after one second
        delay(1000L)
        calculateSessionDuration()
    }

    private fun onAppInit() {
        appMetricsTracker.coroutineScope.launch {
            calculateSessionDuration()
        }
    }

    private fun onNewSessionStarted() {
        lastSessionStart = clock.now()
    }
}
