/*
 * Narrows an untyped flow to its FilesResultEvent values, keeping their source order and dropping
 * everything else.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FilesResultEvent

/** Passes on only the [FilesResultEvent] values of [source]. */
class FilesResultFlow(
    private val source: Flow<*>,
) : Flow<FilesResultEvent> {
    override suspend fun collect(collector: FlowCollector<FilesResultEvent>) {
        // The source is collected again on every collect call, so each collector gets its own
        // pass.
        source.collect { value ->
            if (value is FilesResultEvent) {
                collector.emit(value)
            }
        }
    }
}
