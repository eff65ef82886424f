/*
 * Narrows an untyped flow to FilesSourceEvent values by wrapping each downstream collector in
 * FilesSourceFilter. Every collect call collects the wrapped flow again.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FilesSourceEvent

internal class FilesSourceEventFlow(private val flow: Flow<*>) : Flow<FilesSourceEvent> {
    override suspend fun collect(collector: FlowCollector<FilesSourceEvent>) {
        flow.collect(FilesSourceFilter(collector))
    }
}
