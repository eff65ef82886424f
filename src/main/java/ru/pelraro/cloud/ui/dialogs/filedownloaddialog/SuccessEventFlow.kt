/*
 * Flow wrapper whose collectors receive only the upstream flow's DownloadEvent values, through
 * SuccessEventFilter.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SuccessEventFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(SuccessEventFilter(collector))
    }
}
