/*
 * Passes downstream only values that are BundleErrorEvent instances; every other value, including
 * null, is dropped without emitting.
 */
package ru.pelraro.cloud.utils

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.BundleErrorEvent

internal class FailureEventFilter(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is BundleErrorEvent) {
            collector.emit(value)
        }
    }
}
