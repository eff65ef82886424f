/*
 * Hands each NetworkStateChanged to EventbusListener.forwardNetworkStateChanged in a new coroutine
 * on the given dispatcher, so emit returns without waiting for it.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.NetworkStateChanged

class NetworkStateChangedCollector(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<NetworkStateChanged> {
    override suspend fun emit(value: NetworkStateChanged) {
        currentCoroutineContext().ensureActive()
        // The job belongs to AppEventsController.scope, so stopping collection does not cancel
        // forwards already launched.
        AppEventsController.scope.launch(dispatcher) { EventbusListener.forwardNetworkStateChanged(listener, value) }
    }
}
