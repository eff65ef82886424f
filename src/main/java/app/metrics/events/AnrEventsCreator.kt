/*
 * Turns every ANR metric recorded in a session into its own main-thread-hang event, so a session
 * with three such metrics yields three events and one with none yields an empty list. Each metric
 * is wrapped in a MetricRecord along with its params, and only those params reach the Event2.
 */
package app.metrics.events

import app.metrics.core.EventsCreator
import app.metrics.core.MetricRecord
import metrics2.Event2
import metrics2.RangeKeyFormatter
import ru.pelraro.appmetricstracker.internal.sender.bucketizers.DurationHalfSecondBucketizer
import ru.pelraro.appmetricstracker.internal.session.SessionInfo2
import ru.pelraro.appmetricstracker.monitors.anrmonitor.AnrMetric
import ru.pelraro.appmetricstracker.monitors.anrmonitor.AnrStageResolver

class AnrEventsCreator(
    private val bucketizer: RangeKeyFormatter<Long> = DurationHalfSecondBucketizer,
    private val paramsFiller: (Params, AnrMetric) -> Unit = { _: Params, _: AnrMetric -> },
) : EventsCreator() {

    override fun create(sessionInfo: SessionInfo2): List<Event2> {
        return sessionInfo.metrics.filterIsInstance<AnrMetric>()
            .map { anrMetric ->
                MetricRecord(
                    metric = anrMetric,
                    params = buildMap {
                        // The caller's filler runs first, so any of the six fixed keys below that
                        // it also sets are overwritten by the values put afterwards.
                        paramsFiller.invoke(this, anrMetric)

                        put("time_ms", anrMetric.timeMs.toString())
                        // The raw duration above and this bucket key are both derived from the
                        // same timeMs value.
                        put("time_category", bucketizer.toKey(anrMetric.timeMs))
                        put("screen_name", anrMetric.screenName)
                        put("is_in_background", anrMetric.isInBackground.toString())
                        put("session_startup_type", sessionInfo.startupType.typeName)
                        put("main_thread_hang_stage", AnrStageResolver.stageOf(anrMetric).id)
                    }
                )
            }.map { record ->
                Event2(
                    name = "app_metrics_main_thread_hang",
                    params = record.params,
                )
            }
    }
}
