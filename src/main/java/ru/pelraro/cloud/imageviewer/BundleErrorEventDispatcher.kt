/*
 * Hands each emitted value, cast to BundleErrorEvent2, to presenter.onHideMenu on the supplied
 * dispatcher; a value of any other type throws ClassCastException at the cast.
 */
package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.BundleErrorEvent2

internal class BundleErrorEventDispatcher<T>(
        private val dispatcher: CoroutineDispatcher,
        private val presenter: ImageViewerPresenter,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Once the collecting coroutine is cancelled, this throws CancellationException, so the
        // presenter is not called.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            presenter.onHideMenu(value as BundleErrorEvent2)
        }
    }
}
