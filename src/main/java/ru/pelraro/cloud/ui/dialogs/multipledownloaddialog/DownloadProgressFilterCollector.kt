/*
 * Passes on to the wrapped collector only values that are DownloadProgressEvent instances and
 * drops all others, null included, without error.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DownloadProgressEvent

class DownloadProgressFilterCollector<T>(
    private val collector: FlowCollector<Any?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (value) {
            is DownloadProgressEvent -> collector.emit(value)
        }
    }
}
