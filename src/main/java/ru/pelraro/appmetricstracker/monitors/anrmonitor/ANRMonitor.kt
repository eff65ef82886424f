package ru.pelraro.appmetricstracker.monitors.anrmonitor

import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.internal.latestscreen.LatestScreenTracker
import ru.pelraro.appmetricstracker.monitors.AppMonitor

/**
 * Watches the main thread with [AnrWatchdog] while ANR tracking is on. Each hang is told to the
 * config's just-detected listener and, when analytics sending is on, kept as an [AnrMetric] of
 * the session with the screen that was on top.
 */
internal class ANRMonitor(
    private val tracker: AppMetricsTracker,
    private val config: AnrMonitorConfig,
    private val latestScreen: LatestScreenTracker,
) : AppMonitor, AnrWatchdog.AppStateChecker {

    private val watchdog: AnrWatchdog? =
        if (config.isAnrTrackingEnabled) AnrWatchdog(config.anrTimeoutMs, this) else null

    init {
        watchdog?.apply {
            setObserver { error -> config.onAnrJustDetect?.invoke(error, screenName()) }
            setReporter(::onAnr)
            start()
        }
    }

    override fun isInBackground(): Boolean = !tracker.isStarted()

    override fun areAppComponentsInitialized(): Boolean = tracker.isInitialized()

    private fun screenName(): String = latestScreen.currentInfo.activityName

    private fun onAnr(error: ANRError) {
        if (!config.isAnrAnalyticsSendEnabled) return
        tracker.removeMetric(AnrMetric(error.duration, screenName(), error.isBackground, error.isBootFinished))
    }

    /** The process is going down: stop watching so its last moments are not taken for a hang. */
    fun onUncaughtException() {
        watchdog?.interrupt()
    }
}
