/*
 * Turns the session's app size metric into a single app_metrics_app_size event. The event carries
 * the size in kilobytes and a bucket label, with caller-supplied extra params filled in first.
 */
package ru.pelraro.appmetricstracker.internal.sender.event.creators

import ru.pelraro.appmetricstracker.internal.sender.bucketizers.AppSizeBucketizers
import ru.pelraro.appmetricstracker.internal.session.SessionInfo
import ru.pelraro.appmetricstracker.monitors.buildsize.AppSizeMetric
import tracker.Bucketizer
import events.ConfigItem
import eventcreators.EventsCreator

class AppSizeEventsCreator(
    private val paramsFiller: MutableMap<String, String>.(AppSizeMetric) -> Unit = {},
    private val appSizeBucketizer: Bucketizer<Long> = AppSizeBucketizers
) : EventsCreator() {
    override fun createEvents(sessionInfo: SessionInfo): List<ConfigItem> {
        val observationAppSizeMetric =
            sessionInfo.getMetrics().filterIsInstance<AppSizeMetric>().firstOrNull() ?: return emptyList()
        val data = observationAppSizeMetric.getMetricParams {
            // Runs before the fixed keys, so any filler value for size_kb or size_category is
            // overwritten.
            paramsFiller.invoke(this, it)

            // Integer division truncates: 1536 bytes gives 1, and anything under 1024 gives 0. The
            // bucket label below uses the raw byte count, not this value.
            val sizeKb = it.size / 1024
            this[PARAM_KEY_SIZE_KB] = sizeKb.toString()
            this[PARAM_KEY_SIZE_CATEGORY] = appSizeBucketizer.bucketize(it.size)
        }
        return listOf(ConfigItem("app_metrics_app_size", data.params))
    }

    companion object {
        private const val PARAM_KEY_SIZE_KB = "size_kb"
        private const val PARAM_KEY_SIZE_CATEGORY = "size_category"
    }
}
