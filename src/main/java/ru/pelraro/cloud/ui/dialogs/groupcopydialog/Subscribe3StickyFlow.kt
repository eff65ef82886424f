/*
 * Narrows any upstream flow to its ObjectRenamed values and passes each match to the collector in
 * upstream order.
 */
package ru.pelraro.cloud.ui.dialogs.groupcopydialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ObjectRenamed

internal class Subscribe3StickyFlow<T>(
    private val flow: Flow<T>,
) : Flow<ObjectRenamed> {

    override suspend fun collect(collector: FlowCollector<ObjectRenamed>) {
        flow.collect { value ->
            if (value is ObjectRenamed) {
                collector.emit(value)
            }
        }
    }
}
