/*
 * Forwards each collected create-folder event to the listener's createFolder, running that call on
 * the given dispatcher and suspending the collector until it returns.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.CreateFolderEvent

internal class CreateFolderDispatchCollector(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<CreateFolderEvent> {

    override suspend fun emit(value: CreateFolderEvent) {
        // Throws on cancellation, so no further event reaches the listener.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            listener.createFolder(value)
        }
    }

}
