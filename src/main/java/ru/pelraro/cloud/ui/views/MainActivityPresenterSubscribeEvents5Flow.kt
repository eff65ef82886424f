package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MainActivityPresenterSubscribeEvents5Flow<T>(private val flow: Flow<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Wraps the downstream collector so only ProgressEvent2 values reach it.
        return flow.collect(SubscribeEvents5FlowCollector<T>(collector))
    }
}
