/*
 * Presents an untyped Flow<Any> as a Flow<TransferRequest>; each collect runs the source again
 * through TransferRequestCollector, letting only TransferRequest values through.
 */
package ru.pelraro.cloud.service.notifications

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.TransferRequest

class TransferRequestFlow(private val flow: Flow<Any>) : Flow<TransferRequest> {
    override suspend fun collect(collector: FlowCollector<TransferRequest>) {
        flow.collect(
            TransferRequestCollector(collector)
        )
    }
}
