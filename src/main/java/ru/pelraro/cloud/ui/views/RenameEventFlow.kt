/*
 * Exposes only the NameFlagEvent values of a wrapped flow, filtering them through
 * RenameEventCollector.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.NameFlagEvent

@Suppress("UNCHECKED_CAST")
internal class RenameEventFlow<T> (private val flow: Flow<T>) : Flow<NameFlagEvent> {
    override suspend fun collect(collector: FlowCollector<NameFlagEvent>) {
        // The unchecked cast holds because RenameEventCollector accepts Any?.
        flow.collect(RenameEventCollector(collector) as FlowCollector<T>)
    }
}
