/*
 * Sink for metric sends, error reports and flushes; MetricsErrorLogger implements it by logging.
 */
package ru.pelraro.cloud.di.module.sessionmetrics

interface MetricsSender {
    fun sendMetric(
        metricKey: String,
        data: Map<String, String>?,
        exception: Throwable?
    )

    fun error(message: String, exception: Throwable?)

    fun flush()
}
