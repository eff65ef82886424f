package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FilesEvent

// Passes only FilesEvent values on to the downstream collector.
internal class FilesEventFilterCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    /**
     * Null and non-FilesEvent values are dropped silently, so downstream never sees them.
     */
    override suspend fun emit(value: Any?) {
        if (value is FilesEvent) {
            downstream.emit(value)
        }
    }
}
