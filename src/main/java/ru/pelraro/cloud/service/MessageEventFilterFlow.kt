package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MessageEventFilterFlow<T>(private val flow: Flow<T>) : Flow<T?> {
    override suspend fun collect(collector: FlowCollector<T?>) {
        // Each collection wraps the downstream collector so only MessageEvent values reach it.
        flow.collect(MessageEventFilterCollector(collector))
    }
}
