package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.AccountReset

/**
 * Narrows the untyped flow to AccountReset or null; all other values are dropped.
 */
class SubscribeEvents84Source(
    private val flow: Flow<Any>
) : Flow<AccountReset?> {

    override suspend fun collect(collector: FlowCollector<AccountReset?>) {
        flow.collect(
            SubscribeEvents84Filter(collector)
        )
    }
}
