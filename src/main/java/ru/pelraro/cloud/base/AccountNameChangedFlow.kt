/*
 * Turns an untyped source flow into a flow of account-name-changed events by collecting the source
 * through a filter that keeps only that type.
 */
package ru.pelraro.cloud.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.AccountNameChangedEvent

internal class AccountNameChangedFlow (
    private val source: Flow<Any>
): Flow<AccountNameChangedEvent> {
    override suspend fun collect(collector: FlowCollector<AccountNameChangedEvent>) {
        source.collect(
            AccountNameChangedFilterCollector(collector)
        )
    }
}
