/*
 * Forwards only UploadFailed values to the wrapped collector; any other value, null included, is
 * dropped silently.
 */
package ru.pelraro.cloud.feature.imageviewer.ui

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.UploadFailed

internal class UploadFailedFilterCollector(
    private val collector: FlowCollector<UploadFailed>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is UploadFailed) collector.emit(value)
    }

}
