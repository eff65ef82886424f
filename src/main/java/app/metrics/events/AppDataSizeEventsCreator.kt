/*
 * Builds at most one data-size event per session from the first AppDataSizeMetric found; later
 * ones are ignored, and having none yields an empty list. Each named size in the metric becomes a
 * pair of params through buildSizeParams, merged in after the caller's filler.
 */
package app.metrics.events

import app.metrics.core.EventsCreator
import app.metrics.core.MetricRecord
import metrics2.Event2
import metrics2.RangeKeyFormatter
import ru.pelraro.appmetricstracker.internal.sender.bucketizers.MemorySizeBucketizer
import ru.pelraro.appmetricstracker.internal.session.SessionInfo2
import ru.pelraro.appmetricstracker.monitors.datasize.AppDataSizeMetric

class AppDataSizeEventsCreator(
    private val appDataSizeBucketizer: RangeKeyFormatter<Long> = MemorySizeBucketizer,
    private val paramsFiller: (Params, AppDataSizeMetric) -> Unit = { _: Params, _: AppDataSizeMetric -> },
) : EventsCreator() {

    override fun create(sessionInfo: SessionInfo2): List<Event2> {
        val record = sessionInfo.metrics.filterIsInstance<AppDataSizeMetric>().firstOrNull()
            ?.let { appDataSizeMetric ->
                MetricRecord(
                    metric = appDataSizeMetric,
                    params = buildMap {
                        paramsFiller.invoke(this, appDataSizeMetric)
                        // Added after the filler, so a generated size key replaces a same-named
                        // key the filler set; an empty appDataSizes still emits an event carrying
                        // only the filler's params.
                        putAll(
                            appDataSizeMetric.appDataSizes
                                .map { (key, value) -> buildSizeParams(key, value) }
                                .flatten()
                        )
                    }
                )
            }

        return record?.let {
            listOf(
                Event2(
                    name = "app_metrics_app_data_sizes",
                    params = record.params,
                )
            )
        }.orEmpty()
    }

    // Integer division truncates, so 1536 bytes gives "1" and 1023 bytes gives "0" under the kb
    // key, while the category is bucketed from the exact byte count.
    private fun buildSizeParams(key: String, sizeBytes: Long) = listOf(
        "${key}_size_kb" to (sizeBytes / 1024L).toString(),
        "${key}_size_category" to appDataSizeBucketizer.toKey(sizeBytes)
    )
}
