/*
 * Presents any flow as a flow of only its DeleteProgressEvent elements; each collect runs the
 * source flow through a DeleteProgressEventFilter.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DeleteProgressEvent

internal class DeleteProgressEventFlow<T>(
    private val flow: Flow<T>
) : Flow<DeleteProgressEvent> {
    override suspend fun collect(collector: FlowCollector<DeleteProgressEvent>) {
        flow.collect(DeleteProgressEventFilter(collector))
    }
}
