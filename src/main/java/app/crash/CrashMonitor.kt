/*
 * Installs itself as the process-wide default uncaught exception handler once the tracker's app
 * state storage calls back, first removing the non-crash session metric. On an uncaught exception
 * it removes the crash session metric, runs the configured callback when crash tracking is
 * enabled, then forwards to the earlier handler.
 */
package app.crash

import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.monitors.AppMonitor
import ru.pelraro.appmetricstracker.monitors.crash.CrashConfig
import ru.pelraro.appmetricstracker.monitors.session.SessionCrashMetric

class CrashMonitor(
    private val tracker: AppMetricsTracker,
    private val config: CrashConfig
) : AppMonitor, Thread.UncaughtExceptionHandler {

    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    init {
        tracker.appStateStorage.addCallback { setup() }
    }

    private fun setup() {
        tracker.removeMetric(SessionCrashMetric(false))
        // Kept so that crashes still reach whatever handler was active before.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    private fun onCrash(e: Throwable) {
        tracker.removeMetric(SessionCrashMetric(true))

        if (config.isCrashTrackingEnabled) {
            config.onCrashJustDetect?.invoke(e)
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        onCrash(e)

        // Hand the crash on to the handler that was installed before this one
        previousHandler?.uncaughtException(t, e)
    }
}
