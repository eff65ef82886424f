/*
 * Takes each value from a flow and passes it to the presenter's file-open handling on the given
 * dispatcher, after checking that the collecting coroutine is still active.
 */
package ru.pelraro.cloud.ui.views

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class MainActivityEventCollector(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: MainActivityPresenter,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            MainActivityEventDispatch(value, presenter).invokeSuspend()
        }
    }
}
