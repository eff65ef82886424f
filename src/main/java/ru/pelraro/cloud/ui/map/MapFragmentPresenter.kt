/*
 * Relays app-wide events to the map view: while connected, it collects AppEventsController events
 * in its own scope, keeps ViewerEventOne or null ones, and passes them to forwardEvent on the main
 * thread. Each connect calls cancelScope before subscribing again; disconnect calls it too.
 */
package ru.pelraro.cloud.ui.map

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.ViewerEventOne
import ru.pelraro.cloud.ui.base.BasePresenter
import ru.pelraro.cloud.ui.base.Presenter

/**
 * SupervisorJob keeps one failed child from cancelling the scope; Dispatchers.Default runs
 * collection off the main thread.
 */
class MapFragmentPresenter(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : BasePresenter<MapFragmentContract>(), Presenter<MapFragmentContract> {

    override fun disconnectFromView() {
        super.disconnectFromView()

        unsubscribeEvents()
    }

    override fun connectToView(view: MapFragmentContract) {
        super.connectToView(view)
        unsubscribeEvents()
        subscribeEvents()
    }

    fun subscribeEvents() {
        AppEventsController.launchInScope(scope) {
            AppEventsController.getEvents().collect { event ->
                if (event is ViewerEventOne?) {
                    // Throws CancellationException instead of switching to the main thread if
                    // collection was cancelled.
                    currentCoroutineContext().ensureActive()
                    // Events are handled on the main thread
                    withContext(Dispatchers.Main) {
                        forwardEvent(event)
                    }
                }
            }
        }
    }

    fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }

    private fun forwardEvent(event: ViewerEventOne?) {
        when (event) {
        }
    }
}
