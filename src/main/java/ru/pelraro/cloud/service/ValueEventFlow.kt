/*
 * Wraps a flow so each collection yields only its ValueEvent items, filtered through
 * ValueEventFilterCollector.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ValueEventFlow<T>(private val flow: Flow<T?>) : Flow<T?> {

    override suspend fun collect(collector: FlowCollector<T?>) {
        flow.collect(ValueEventFilterCollector(collector))
    }
}
