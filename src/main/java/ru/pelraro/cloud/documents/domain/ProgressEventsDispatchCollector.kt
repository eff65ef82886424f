/*
 * Passes each collected progress event to the interactor's onCloudRemoved on the given dispatcher,
 * so the upstream waits until that call returns.
 */
package ru.pelraro.cloud.documents.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.ProgressEvent
import kotlin.coroutines.coroutineContext

internal class ProgressEventsDispatchCollector(
    private val dispatcher: CoroutineDispatcher,
    private val interactor: UploadingInteractor
) : FlowCollector<ProgressEvent> {

    override suspend fun emit(value: ProgressEvent) {
        // Cancellation is checked before switching, so a cancelled collector throws here instead
        // of reaching the interactor.
        coroutineContext.ensureActive()

        withContext(dispatcher) {
            interactor.onCloudRemoved(value)
        }
    }
}
