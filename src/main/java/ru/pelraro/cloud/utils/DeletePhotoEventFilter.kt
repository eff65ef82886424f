/*
 * Collector decorator that forwards only LaunchRequest values to the wrapped collector.
 */
package ru.pelraro.cloud.utils

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.LaunchRequest

internal class DeletePhotoEventFilter
constructor(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    @Suppress("LocalVariableName")
    override suspend fun emit(
        value: Any?
    ) {
        when {
            // Every other value, null included, is dropped without emitting anything.
            value is LaunchRequest -> collector.emit(value)
        }
    }
}
