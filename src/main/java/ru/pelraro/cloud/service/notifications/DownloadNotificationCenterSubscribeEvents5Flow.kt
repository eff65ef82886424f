/*
 * Filters an untyped flow to DownloadEvent values; null and other types never reach the collector.
 */
package ru.pelraro.cloud.service.notifications

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DownloadEvent

/**
 * Passes on only the [DownloadEvent] events of [flow].
 */
public class DownloadNotificationCenterSubscribeEvents5Flow(
    private val flow: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Upstream emission order is kept, and each value waits while collector.emit runs.
        flow.collect { value ->
            if (value is DownloadEvent) {
                collector.emit(value)
            }
        }
    }
}
