/*
 * Flow collector that passes each event to the presenter's onViewClosed on a given dispatcher.
 */
package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.BundleErrorEvent

/**
 * Коллектор, передающий события презентеру на заданном диспетчере
 */
internal class SubscribeEventsCollector<T>(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: ImageViewerPresenter
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val coroutineContext = currentCoroutineContext()
        // Cancellation is checked before switching dispatcher, so a cancelled collection stops
        // here; values must be BundleErrorEvent instances, since any other type fails the cast.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            presenter.onViewClosed(value as BundleErrorEvent)
        }
    }
}
