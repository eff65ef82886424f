package ru.pelraro.appmetricstracker.internal.sender.event.creators

import ru.pelraro.appmetricstracker.internal.sender.bucketizers.AppDataSizeBucketizer
import ru.pelraro.appmetricstracker.internal.session.SessionInfo
import ru.pelraro.appmetricstracker.monitors.datasize.AppDataSizeMetric
import sender.EventsCreator
import sender.MetricEventParams
import tracker.Bucketizer
import metrics2.Event

/**
 * Creates app data size metrics events.
 *
 * @param appDataSizeBucketizer the bucketizer to categorize app data sizes.
 * @param paramsFiller the function to fill additional parameters into the events.
 */
class AppDataSizeEventsCreator(
    private val appDataSizeBucketizer: Bucketizer<Long> = AppDataSizeBucketizer,
    private val paramsFiller: (MutableMap<String, String>, AppDataSizeMetric) -> Unit = { _, _ -> },
): EventsCreator() {

    private companion object {
        private const val EVENT_NAME = "app_metrics_app_data_sizes"
    }

    // Always returns exactly one event.
    override fun createEvents(sessionInfo: SessionInfo): List<Event> {
        // The session must contain an AppDataSizeMetric; with none, the !! throws
        // NullPointerException. Only the first one is used if several exist.
        val metric = sessionInfo.getMetrics()
            .filterIsInstance<AppDataSizeMetric>()
            .firstOrNull()!!
        val params = mutableMapOf<String, String>()
        paramsFiller(params, metric)
        // Each data type gives two params, e.g. "cache" with 5_000 bytes gives cache_size_kb=4
        // (integer division) and cache_size_category from the byte size.
        val flattenParams = metric.sizes
            .map { (type, size) -> buildSizeParams(type, size) }
            .flatten()
        // These size params are added after paramsFiller, so on a key clash they replace what it
        // wrote.
        params.putAll(flattenParams)
        val metricParams = MetricEventParams(metric, params)

        return listOf(
            Event(
                name = EVENT_NAME,
                params = metricParams.params
            )
        )
    }

    // Size in kilobytes and its bucketized category for one data type
    private fun buildSizeParams(key: String, sizeBytes: Long): List<Pair<String, String>> = listOf(
        "${key}_size_kb" to (sizeBytes / 1024L).toString(),
        "${key}_size_category" to appDataSizeBucketizer.bucketize(sizeBytes),
    )

}
