/*
 * Passes only DownloadAdded values to the wrapped collector and drops everything else, including
 * null, without error.
 */
package ru.pelraro.cloud.feature.imageviewer.ui

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DownloadAdded

class SubscribeEvents3FilterCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is DownloadAdded) {
            collector.emit(value)
        }
    }
}
