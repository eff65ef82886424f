/*
 * Forwards only DownloadFailed values to the wrapped collector; every other value, null included,
 * is dropped without error.
 */
package ru.pelraro.cloud.feature.imageviewer.ui

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DownloadFailed

internal class DownloadFailedFilterCollector(
    private val collector: FlowCollector<DownloadFailed>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is DownloadFailed) collector.emit(value)
    }

}
