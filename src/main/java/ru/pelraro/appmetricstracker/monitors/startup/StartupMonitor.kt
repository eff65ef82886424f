/*
 * Times app startup: a timer starts on the app state storage's init callback, and the first
 * resumed activity that passes isTargetActivity stops it. That stop builds a StartupMetric named
 * after the activity's simple class name and passes it to tracker.removeMetric.
 */
package ru.pelraro.appmetricstracker.monitors.startup

import android.app.Activity
import metrics.TimeTracker2
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.monitors.AppMonitor

class StartupMonitor(
    private val tracker: AppMetricsTracker,
    private val config: StartupConfig,
) : AppMonitor {

    init {
        tracker.appStateStorage.doOnInit(::onAppInitStart)

        with(tracker.getAppStateTracker()) {
            setOnResumed { activity ->
                if (isTargetActivity(activity)) {
                    unregister()
                    val page = activity.javaClass.simpleName
                    reportStartup(page)
                }
            }
        }
    }

    // An empty target list means any activity ends the startup.
    private fun isTargetActivity(activity: Activity): Boolean {
        val targets = config.targetActivities

        return if (targets.isNotEmpty()) {
            // Compares exact runtime classes, so a subclass of a listed activity does not match.
            targets.contains(activity::class)
        } else {
            true
        }
    }

    private fun reportStartup(pageName: String) {
        // Relies on onAppInitStart having started this same METRIC_NAME tag first; the returned
        // value becomes startUpTime.
        val startupDuration = TimeTracker2.stop(METRIC_NAME, invalidateTag = false)

        tracker.removeMetric(StartupMetric(startupDuration, pageName, StartupDataSource.NETWORK))
    }

    private fun onAppInitStart() {
        TimeTracker2.start(METRIC_NAME)
    }

    companion object {

        private const val METRIC_NAME = "app_startup"
    }

}
