/*
 * Wraps an untyped flow and passes on only its CreateFolderEvent items, so collectors get a typed
 * stream; nulls and other values are skipped.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.CreateFolderEvent

internal class CreateFolderEventFlow(private val flow: Flow<Any?>) : Flow<CreateFolderEvent> {
    override suspend fun collect(collector: FlowCollector<CreateFolderEvent>) {
        flow.collect {
            if (it is CreateFolderEvent) {
                collector.emit(it)
            }
        }
    }

}
