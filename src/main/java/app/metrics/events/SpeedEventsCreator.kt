/*
 * Turns each SpeedMetric into its own event whose name ends with the metric's tag, e.g. tag
 * checkout gives app_metrics_duration_measure_checkout. The duration is bucketed by a formatter
 * chosen per tag from speedBucketizers, falling back to defaultSpeedBucketizer. The filler runs
 * first, so tag, time_ms and time_category always hold the computed values.
 */
package app.metrics.events

import android.util.Log
import app.metrics.core.EventsCreator
import app.metrics.core.MetricRecord
import metrics2.Event2
import metrics2.RangeKeyFormatter
import ru.pelraro.appmetricstracker.internal.sender.bucketizers.SecondsDurationBucketizer
import ru.pelraro.appmetricstracker.internal.session.SessionInfo2
import ru.pelraro.appmetricstracker.monitors.speed.SpeedMetric

class SpeedEventsCreator(
    private val paramsFiller: (Params, SpeedMetric) -> Unit = { _: Params, _: SpeedMetric -> },
    private val speedBucketizers: Map<String, RangeKeyFormatter<Long>> = emptyMap(),
    private val defaultSpeedBucketizer: RangeKeyFormatter<Long> = SecondsDurationBucketizer,
) : EventsCreator() {

    override fun create(sessionInfo: SessionInfo2): List<Event2> {
        return sessionInfo.metrics.filterIsInstance<SpeedMetric>()
            .map { speedMetric ->
                MetricRecord(
                    metric = speedMetric,
                    params = buildMap {
                        paramsFiller.invoke(this, speedMetric)
                        // With the default empty map every tag falls back here, and the check
                        // below then logs a warning once per metric, not once per tag.
                        val bucketizer = speedBucketizers[speedMetric.tag] ?: defaultSpeedBucketizer

                        put("tag", speedMetric.tag)
                        // The raw duration as a string, not bucketed.
                        put("time_ms", "${speedMetric.duration}")
                        put("time_category", bucketizer.toKey(speedMetric.duration))

                        if (!speedBucketizers.containsKey(speedMetric.tag)) {
                            Log.w(
                                "SpeedEventsCreator",
                                "Bucketizer for ${speedMetric.tag} not found, using default bucketizer"
                            )
                        }
                    }
                )
            }.map { record ->
                Event2(
                    name = "app_metrics_duration_measure_${record.metric.tag}",
                    params = record.params
                )
            }
    }
}
