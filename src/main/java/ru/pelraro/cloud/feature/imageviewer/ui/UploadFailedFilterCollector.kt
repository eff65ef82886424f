package ru.pelraro.cloud.feature.imageviewer.ui

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.UploadFailed

/**
 * Forwards only UploadFailed values to the wrapped collector; every other value is dropped
 * silently.
 */
internal class UploadFailedFilterCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is UploadFailed) collector.emit(value)
    }

}
