/*
 * Narrows any upstream flow to its CopyConflictEvent values and passes each match to the collector
 * in upstream order.
 */
package ru.pelraro.cloud.ui.dialogs.groupcopydialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.CopyConflictEvent

internal class Subscribe4StickyFlow<T>(
    private val flow: Flow<T>,
) : Flow<CopyConflictEvent> {

    override suspend fun collect(collector: FlowCollector<CopyConflictEvent>) {
        flow.collect { value ->
            if (value is CopyConflictEvent) {
                collector.emit(value)
            }
        }
    }
}
