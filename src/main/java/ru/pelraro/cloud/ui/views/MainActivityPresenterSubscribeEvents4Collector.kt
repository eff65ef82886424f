package ru.pelraro.cloud.ui.views

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.RangeChanged

class MainActivityPresenterSubscribeEvents4Collector<T>(private val dispatcher: CoroutineDispatcher, private val presenter: MainActivityPresenter) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Stops before switching context if the collecting coroutine is already cancelled, so no
        // quota dispatch runs after cancellation.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // Unchecked cast: a value that is not a RangeChanged throws ClassCastException here.
            MainActivityPresenter.handleQuota(presenter, (value as RangeChanged))
        }
    }
}
