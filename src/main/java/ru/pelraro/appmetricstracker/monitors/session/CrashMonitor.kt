/*
 * Records whether the session crashed. A false crash metric is recorded when monitoring starts. A
 * true one is recorded from the process-wide uncaught exception handler that this class installs,
 * before the exception is handed on.
 */
package ru.pelraro.appmetricstracker.monitors.session

import java.lang.Thread.UncaughtExceptionHandler
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.monitors.AppMonitor
import ru.pelraro.appmetricstracker.monitors.crash.CrashConfig

internal class CrashMonitor(
    private val appMetricsTracker: AppMetricsTracker,
    private val config: CrashConfig
) : AppMonitor, UncaughtExceptionHandler {
    private var previousHandler: UncaughtExceptionHandler? = null

    init {
        // Installation runs on the tracker's executor, not in the constructor. Exceptions thrown
        // before that task runs do not reach this handler.
        appMetricsTracker.getExecutor().execute {
            appMetricsTracker.recordMetric(SessionCrashMetric(false))

            // Chain to the previously installed handler so existing crash handling keeps working
            previousHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(this)
        }
    }


    private fun reportCrash(error: Throwable) {
        appMetricsTracker.recordMetric(SessionCrashMetric(true))
        // The crash metric is recorded whatever the config says. The callback runs only when
        // tracking is enabled and a callback is set.
        if (config.isCrashTrackingEnabled) config.onCrashJustDetect?.invoke(error)
    }
    override fun uncaughtException(thread: Thread, error: Throwable) {
        reportCrash(error = error)
        // When no handler was installed before this one, the exception is not passed on after
        // reporting.
        previousHandler?.uncaughtException(thread, error)
    }
}
