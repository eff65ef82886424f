/*
 * Hands each collected value to the presenter's onReady on the given dispatcher, but first stops
 * if the collecting coroutine has already been cancelled.
 */
package ru.pelraro.cloud.imageviewer

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.TimestampEvent

class SubscribeEvents1Emitter(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: ImageViewerPresenter,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // A value that is not a TimestampEvent throws ClassCastException here, so upstream
            // must already be filtered to that type.
            presenter.onReady(value as TimestampEvent)
        }
    }
}
