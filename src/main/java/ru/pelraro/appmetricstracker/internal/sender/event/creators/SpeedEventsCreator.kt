/*
 * Emits one event per SpeedMetric in the session, named app_metrics_duration_measure_ followed by
 * the metric's tag. Each event holds the duration in milliseconds and a bucket label. Bucketizers
 * are looked up by tag, falling back to a default with a warning. A session with no speed metrics
 * yields an empty list.
 */
package ru.pelraro.appmetricstracker.internal.sender.event.creators

import android.util.Log
import ru.pelraro.appmetricstracker.internal.sender.bucketizers.SpeedBucketizers
import ru.pelraro.appmetricstracker.internal.session.SessionInfo
import ru.pelraro.appmetricstracker.monitors.speed.SpeedMetric
import tracker.Bucketizer
import events.ConfigItem
import eventcreators.EventsCreator

class SpeedEventsCreator(
    private val paramsFiller: MutableMap<String, String>.(SpeedMetric) -> Unit = {},
    private val speedBucketizers: Map<String, Bucketizer<Long>> = emptyMap(),
    private val defaultSpeedBucketizer: Bucketizer<Long> = SpeedBucketizers
) : EventsCreator() {
    override fun createEvents(sessionInfo: SessionInfo): List<ConfigItem> {
        val observationSpeedMetrics = sessionInfo.getMetrics().filterIsInstance<SpeedMetric>()
        val items = observationSpeedMetrics.map {
            val data = it.getMetricParams {
                // Runs first, so filler values for tag, time_ms or time_category are replaced by
                // the lines below.
                paramsFiller.invoke(this, it)

                val bucketizer = speedBucketizers[it.tag] ?: defaultSpeedBucketizer
                this["tag"] = it.tag
                this["time_ms"] = it.value.toString()
                this["time_category"] = bucketizer.bucketize(it.value)

                // Logged once per metric, so several metrics with an unmapped tag each log a
                // warning.
                if (!speedBucketizers.containsKey(it.tag)) {
                    Log.w("SpeedEventsCreator", "Bucketizer for ${it.tag} not found, using default bucketizer")
                }
            }

            ConfigItem("app_metrics_duration_measure_${it.tag}", data.params)
        }

        return items
    }
}
