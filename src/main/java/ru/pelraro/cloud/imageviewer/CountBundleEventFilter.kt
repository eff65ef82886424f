/*
 * Passes only CountBundleEvent values to the wrapped collector and silently drops all other
 * values, including nulls.
 */
package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.CountBundleEvent

internal class CountBundleEventFilter<T>(private val downstream: FlowCollector<Any>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is CountBundleEvent) {
            downstream.emit(value)
        }
    }
}
