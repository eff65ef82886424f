package ru.pelraro.appmetricstracker.monitors.session

import tracker.AppMetricsTracker
import monitor.Monitor
import java.util.concurrent.TimeUnit
import ru.pelraro.appmetricstracker.internal.appstate.StateManager
import ru.pelraro.appmetricstracker.monitors.startup.SessionConfig

/**
 * Monitors app session type and sends corresponding event.
 *
 * Following app session types are distinguished:
 * - **cold** - when application is launched from scratch, next
 * most high-level event: creating of application
 * - **hot** - when application comes back from background after staying there longer than the session timeout,
 * next most high-level event: going foreground
 */
class SessionTypeMonitor(
    private val appMetricsTracker: AppMetricsTracker,
    private val sessionConfig: SessionConfig,
    private val stateManager: StateManager
) : Monitor {

    /**
     * Guards against background or foreground callbacks arriving before app init.
     */
    private var appCreated = false
    /**
     * Zero means the app has not yet gone to background in this process.
     */
    private var backgroundTimestamp = 0L

    init {
        appMetricsTracker.lifecycle.doOnAppInit(::onAppInit)
            .doOnBackground(::onAppGoingBackground)
            .doOnForeground(::onAppGoingForeground)
    }

    private fun onAppInit() {
        appCreated = true
        appMetricsTracker.track(SessionTypeEvent(SessionType.COLD))
    }

    private fun onAppGoingBackground() {
        check(appCreated) { "Cannot go to background without app created" }

        backgroundTimestamp = System.currentTimeMillis()
    }

    private fun onAppGoingForeground() {
        check(appCreated) { "Cannot go to foreground without app created" }

        val backgroundMillis = backgroundTimestamp
        // Seconds are truncated: 90,999 ms in background gives 90 s.
        val inBackgroundSeconds = if (backgroundMillis == 0L) {
            0L
        } else {
            TimeUnit.MILLISECONDS
                .toSeconds(System.currentTimeMillis() - backgroundMillis)
        }

        // The comparison is strict, so with a 30 s timeout, exactly 30 s in background keeps the
        // session and 31 s starts a new one.
        val sessionExpired = backgroundMillis != 0L &&
                inBackgroundSeconds > sessionConfig.sessionTimeoutSeconds

        // A return from background within the timeout tracks nothing; the COLD event from init
        // still describes the session.
        if (sessionExpired) {
            stateManager.startNewSession()
            appMetricsTracker.track(SessionTypeEvent(SessionType.HOT))
        }
    }
}
