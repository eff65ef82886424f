/*
 * Wraps a flow so that each collection receives only its DownloadFailed values.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Filtered [Flow] which emits only DownloadFailed objects. */
internal class FailedEventFlow(private val flow: Flow<Any?>): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call builds its own filtering wrapper and collects the source flow once.
        flow.collect(FailedEventCollector(collector))
    }
}
