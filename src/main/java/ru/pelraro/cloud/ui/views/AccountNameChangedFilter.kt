/*
 * Passes only AccountNameChanged values on to the wrapped collector and drops every other value
 * without error.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.AccountNameChanged

internal class AccountNameChangedFilter<T>(private val collector: FlowCollector<T>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is AccountNameChanged) {
            collector.emit(value)
        }
    }
}
