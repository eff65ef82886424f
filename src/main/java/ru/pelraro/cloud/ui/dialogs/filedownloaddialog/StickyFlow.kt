/*
 * Wraps a flow so that each collection receives only its TransferRequest values.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Filtered [Flow] which emits only TransferRequest objects. */
internal class StickyFlow(private val flow: Flow<Any?>): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call builds its own filtering wrapper and collects the source flow once.
        flow.collect(StickyFlowCollector(collector))
    }
}
