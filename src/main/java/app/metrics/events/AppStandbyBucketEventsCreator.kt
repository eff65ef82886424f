/*
 * Hands event building to the first AppStandbyBucketMetrics of the session through
 * defaultMetric(); no such metric, or a null from defaultMetric(), yields an empty list.
 */
package app.metrics.events

import app.metrics.core.EventsCreator
import metrics2.Event2
import ru.pelraro.appmetricstracker.internal.session.SessionInfo2
import ru.pelraro.appmetricstracker.monitors.appstandbybucket.AppStandbyBucketMetrics

class AppStandbyBucketEventsCreator : EventsCreator() {

    override fun create(sessionInfo: SessionInfo2): List<Event2> {
        return sessionInfo.metrics.filterIsInstance<AppStandbyBucketMetrics>().firstOrNull()
            ?.let { metric -> metric.defaultMetric()?.let { listOf(it) } }
            .orEmpty()
    }
}
