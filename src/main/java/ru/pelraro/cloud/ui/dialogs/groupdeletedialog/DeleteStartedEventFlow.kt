/*
 * Narrows an untyped flow to DeleteErrorEvent values by wrapping each downstream collector in
 * DeleteErrorFilter. Every collect call collects the wrapped flow again.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DeleteErrorEvent

internal class DeleteStartedEventFlow(private val flow: Flow<*>) : Flow<DeleteErrorEvent> {
    override suspend fun collect(collector: FlowCollector<DeleteErrorEvent>) {
        flow.collect(DeleteErrorFilter(collector))
    }
}
