/*
 * Collector wrapper that forwards only DownloadEvent values to the wrapped collector and silently
 * drops everything else, null included.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import kotlinx.coroutines.flow.FlowCollector

import ru.pelraro.cloud.service.events.DownloadEvent

class SuccessEventFilter<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is DownloadEvent) {
            collector.emit(value)
        }
    }
}
