/*
 * Hands each collected count event to the interactor's emitProgress on the given dispatcher, and
 * suspends the upstream until that call returns.
 */
package ru.pelraro.cloud.documents.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.CountEvent
import kotlin.coroutines.coroutineContext

internal class CountEventsDispatchCollector(
    private val dispatcher: CoroutineDispatcher,
    private val interactor: UploadingInteractor
) : FlowCollector<CountEvent> {

    override suspend fun emit(value: CountEvent) {
        // If the collecting coroutine was cancelled, this throws, so no event reaches the
        // interactor.
        coroutineContext.ensureActive()

        withContext(dispatcher) {
            interactor.emitProgress(value)
        }
    }
}
