/*
 * Each collect call collects the upstream flow again through an inner collector that forwards only
 * matching values to the caller's collector.
 */
package ru.pelraro.cloud.ui.dialogs.groupcopydialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.TimedError

// Passes on only the TimedError events of the upstream flow.
internal class GroupCopyEventFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // Other values are dropped, so a downstream collector that casts to TimedError
                // never sees them.
                if (value is TimedError) {
                    collector.emit(value)
                }
            }
        })
    }
}
