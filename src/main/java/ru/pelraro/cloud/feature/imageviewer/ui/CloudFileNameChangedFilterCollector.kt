package ru.pelraro.cloud.feature.imageviewer.ui

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.CloudFileNameChanged

/**
 * Forwards only CloudFileNameChanged values to the wrapped collector; every other value is dropped
 * silently.
 */
internal class CloudFileNameChangedFilterCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is CloudFileNameChanged) collector.emit(value)
    }

}
