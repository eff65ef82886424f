/*
 * Narrows an untyped flow to its IndexHolder items, skipping nulls and other values, and emits
 * each match from within the upstream collection.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.SnapshotEvent2.IndexHolder

internal class SnapshotEventFlow(private val flow: Flow<Any?>) : Flow<IndexHolder> {
    override suspend fun collect(collector: FlowCollector<IndexHolder>) {
        flow.collect {
            if (it is IndexHolder) {
                collector.emit(it)
            }
        }
    }
}
