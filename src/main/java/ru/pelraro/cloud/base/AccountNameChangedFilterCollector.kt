/*
 * Takes values of any type and passes only account-name-changed events on to the wrapped
 * collector; every other value is dropped silently.
 */
package ru.pelraro.cloud.base

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.AccountNameChangedEvent

internal class AccountNameChangedFilterCollector(
    private val collector: FlowCollector<AccountNameChangedEvent>
): FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is AccountNameChangedEvent) {
            collector.emit(value)
        }
    }
}
