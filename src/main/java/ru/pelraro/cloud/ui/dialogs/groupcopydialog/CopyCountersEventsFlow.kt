/*
 * Wraps a source flow and re-emits only CopyCountersEvent values downstream, in their source
 * order.
 */
package ru.pelraro.cloud.ui.dialogs.groupcopydialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.CopyCountersEvent

// Passes on only CopyCountersEvent values from the source flow.
private class CopyCountersEventsFlow(
    private val source: Flow<Any>
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        // Each collect starts a fresh collection of the source, and downstream emits run inline,
        // suspending the source.
        source.collect(object : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                if (value is CopyCountersEvent) {
                    collector.emit(value)
                }
            }
        })
    }
}
