/*
 * Turns an upstream flow of arbitrary values into one that emits only its AccountNameChanged
 * values by wrapping each downstream collector in AccountNameChangedFilter.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AccountNameChangedFlow<T>(private val flow: Flow<Any?>) : Flow<T?> {
    override suspend fun collect(collector: FlowCollector<T?>) {
        @Suppress("UNCHECKED_CAST")
        flow.collect(AccountNameChangedFilter(collector) as FlowCollector<Any?>)
    }
}
