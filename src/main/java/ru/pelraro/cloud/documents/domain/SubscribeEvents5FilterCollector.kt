/*
 * Sits between an upstream flow and a downstream collector; failures and values of other types are
 * dropped without error, and successes pass on unchanged.
 */
package ru.pelraro.cloud.documents.domain

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.documents.repo.DocumentLinkProcessor.DocumentLinkResult

// Passes on only successful link results.
internal class SubscribeEvents5FilterCollector<in T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is DocumentLinkResult.Success) {
            collector.emit(value)
        }
    }
}
