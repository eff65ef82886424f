/*
 * Reports link failures to the interactor's emitLinkingError on the given dispatcher, after first
 * checking that the collecting coroutine is still active.
 */
package ru.pelraro.cloud.documents.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.documents.repo.DocumentLinkProcessor.DocumentLinkResult

internal class SubscribeEvents4Collector<in T>(
    private val dispatcher: CoroutineDispatcher,
    private val interactor: UploadingInteractor
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // A value that is not a DocumentLinkResult.Failure throws ClassCastException here;
            // filtering through SubscribeEvents4FilterCollector keeps the cast valid.
            interactor.emitLinkingError(value as DocumentLinkResult.Failure)
        }
    }
}
