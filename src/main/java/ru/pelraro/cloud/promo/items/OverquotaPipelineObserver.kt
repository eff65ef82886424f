/*
 * Calls the manager's invalidate each time the overquota pipeline data flow emits, passing on the
 * notifyOnly flag.
 */
package ru.pelraro.cloud.promo.items

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.overquota.pipeline.model.OverquotaPipelineData

class OverquotaPipelineObserver(
    private val manager: InfoBlocksManager,
    private val notifyOnly: Boolean
) {
    suspend fun run() {
        // With no controller, run returns at once; otherwise it stays suspended for as long as the
        // flow keeps emitting.
        manager.overquotaPipelineController?.observePipelineData()?.collect(OverquotaCollector(manager, notifyOnly))
    }

    private class OverquotaCollector(
        private val manager: InfoBlocksManager,
        private val notifyOnly: Boolean
    ) : FlowCollector<OverquotaPipelineData?> {
        /**
         * The emitted value, null included, is ignored; only the fact of an emission matters.
         */
        override suspend fun emit(value: OverquotaPipelineData?) {
            manager.invalidate(notifyOnly)
        }
    }
}
