/*
 * Forwards each collected value to the interactor's onUploadStarted as a NameListEvent, running
 * that call on the given dispatcher.
 */
package ru.pelraro.cloud.documents.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.NameListEvent

internal class SubscribeEvents3Collector<in T>(
    private val dispatcher: CoroutineDispatcher,
    private val interactor: UploadingInteractor
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws a cancellation exception before switching dispatcher if the collecting coroutine
        // is already cancelled, so no interactor call starts after cancellation.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            interactor.onUploadStarted(value as NameListEvent)
        }
    }
}
