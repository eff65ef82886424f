/*
 * Wraps a source flow and re-emits only IdErrorEvent values downstream, in their source order.
 */
package ru.pelraro.cloud.ui.dialogs.groupcopydialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.IdErrorEvent

// Passes on only IdErrorEvent values from the source flow.
private class IdErrorEventsFlow(
    private val source: Flow<Any>
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        // Each collect starts a fresh collection of the source, and downstream emits run inline.
        source.collect(object : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                if (value is IdErrorEvent) {
                    collector.emit(value)
                }
            }
        })
    }
}
