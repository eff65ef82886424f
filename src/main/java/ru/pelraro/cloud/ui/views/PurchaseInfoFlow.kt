/*
 * Presents a Flow<Any?> as a Flow<PurchaseInfo> by collecting the source through
 * PurchaseInfoCollector.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.PurchaseInfo

class PurchaseInfoFlow(
    private val flow: Flow<Any?>
) : Flow<PurchaseInfo> {
    override suspend fun collect(collector: FlowCollector<PurchaseInfo>) {
        // Every collect call collects the source again with a fresh wrapper.
        flow.collect(PurchaseInfoCollector(collector))
    }
}
