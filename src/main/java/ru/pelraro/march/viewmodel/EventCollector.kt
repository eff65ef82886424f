/*
 * Feeds every collected upstream value into a MutableEventFlow by setting its value.
 */
package ru.pelraro.march.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class EventCollector < T >(
    private val eventFlow: MutableEventFlow < T >
): FlowCollector<T > {
    override suspend fun emit(value: T) {
        eventFlow.value = value
    }
}
