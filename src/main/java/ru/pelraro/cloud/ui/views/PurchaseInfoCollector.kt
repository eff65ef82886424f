/*
 * Lets a FlowCollector<PurchaseInfo> collect a Flow<Any?>.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.PurchaseInfo

// Passes on only PurchaseInfo events.
class PurchaseInfoCollector(
    private val collector: FlowCollector<PurchaseInfo>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null fails the is-check and is dropped, and matching values arrive in their original
        // order.
        if (value is PurchaseInfo) {
            collector.emit(value)
        }
    }
}
