/*
 * Stops the timing metric for one tag and sends any result to the metrics tracker.
 */
package app.metrics.bootstrap

import metrics.TimeTracker2
import ru.pelraro.cloud.ui.views.CloudBaseApplication

internal class SpeedMetricTimer(
    private val tag: String,
) {
    /**
     * This is cleared before the metric is stopped, so later report calls do nothing even when no
     * metric came back.
     */
    private var pending: Boolean = true

    fun report() {
        if (pending) {
            pending = false

            val metric = TimeTracker2.stopMetric(tag = tag)

            metric?.let { value ->
                AppMetricsProvider.createTracker(appContext = CloudBaseApplication.getAppContext())
                    .recordMetric(metric = value)
            }
        }
    }
}
