/*
 * Wraps any flow so that each collection yields only its DownloadProgressEvent values, filtered
 * through a new DownloadProgressFilterCollector.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DownloadProgressFlow(
    private val flow: Flow<*>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(DownloadProgressFilterCollector(collector))
    }
}
