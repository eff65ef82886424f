package ru.pelraro.cloud.ui.views

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.ProgressEvent2

class MainActivityPresenterSubscribeEvents5Collector<T>(private val dispatcher: CoroutineDispatcher, private val presenter: MainActivityPresenter) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Checks cancellation first, so an emission arriving after the collector is cancelled
        // never reaches the presenter.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // Cast is unchecked; only safe when upstream filtering passes ProgressEvent2 values
            // only.
            MainActivityPresenter.handleAlbum(presenter, (value as ProgressEvent2))
        }
    }
}
