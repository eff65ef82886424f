/*
 * Emits at most one app-size event, built from the first AppSizeMetric in the session; with no
 * such metric the result is an empty list. The caller's filler runs before the two size params are
 * put, so those keys always hold the computed values.
 */
package app.metrics.events

import app.metrics.core.EventsCreator
import app.metrics.core.MetricRecord
import metrics2.Event2
import metrics2.RangeKeyFormatter
import ru.pelraro.appmetricstracker.internal.sender.bucketizers.AppSizeBucketizer
import ru.pelraro.appmetricstracker.internal.session.SessionInfo2
import ru.pelraro.appmetricstracker.monitors.buildsize.AppSizeMetric

class AppSizeEventsCreator(
    private val paramsFiller: (Params, AppSizeMetric) -> Unit = { _: Params, _: AppSizeMetric -> },
    private val appSizeBucketizer: RangeKeyFormatter<Long> = AppSizeBucketizer,
) : EventsCreator() {

    override fun create(sessionInfo: SessionInfo2): List<Event2> {
        val record = sessionInfo.metrics.filterIsInstance<AppSizeMetric>().firstOrNull()
            ?.let { appSizeMetric ->
                MetricRecord(
                    metric = appSizeMetric,
                    params = buildMap {
                        paramsFiller.invoke(this, appSizeMetric)

                        // Whole kilobytes by integer division, e.g. 2,500,000 bytes gives "2441";
                        // the category below uses the unrounded byte count.
                        put("size_kb", (appSizeMetric.appSize / 1024L).toString())
                        put("size_category", appSizeBucketizer.toKey(appSizeMetric.appSize))
                    }
                )
            }

        return record?.let {
            listOf(
                Event2(
                    name = "app_metrics_app_size",
                    params = record.params
                )
            )
        }.orEmpty()
    }
}
