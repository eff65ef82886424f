/*
 * Flow wrapper whose collectors receive only the upstream flow's DownloadAdded values, through
 * CompleteEventFilter.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CompleteEventFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(CompleteEventFilter(collector))
    }
}
