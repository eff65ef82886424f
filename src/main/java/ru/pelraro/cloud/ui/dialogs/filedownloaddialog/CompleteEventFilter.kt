/*
 * Collector wrapper that forwards only DownloadAdded values to the wrapped collector and silently
 * drops everything else, null included.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import kotlinx.coroutines.flow.FlowCollector

import ru.pelraro.cloud.service.events.DownloadAdded

class CompleteEventFilter<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is DownloadAdded) {
            collector.emit(value)
        }
    }
}
