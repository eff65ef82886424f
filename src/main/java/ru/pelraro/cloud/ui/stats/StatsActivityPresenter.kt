/*
 * Relays app-wide events to a StatsView. Connecting to a view starts three collectors on
 * AppEventsController.events, and each one filters for a single event type and switches to the
 * main dispatcher before passing the event, with a matching inner handler, to postOrCollect. A
 * LaunchRequest hides the error, a CompleteEvent stops progress and shows the error, and a
 * BitmapEvent stops progress and hands its uri and bitmap to the view. share posts a sticky
 * ShareStatRecorded and turns progress on, which the later CompleteEvent or BitmapEvent handlers
 * turn off.
 */
package ru.pelraro.cloud.ui.stats

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.base.ServiceEventsActivityPresenter
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.BitmapEvent
import ru.pelraro.cloud.service.events.CompleteEvent
import ru.pelraro.cloud.service.events.LaunchRequest
import ru.pelraro.cloud.service.events.ShareStatRecorded

/**
 * SupervisorJob keeps a failure in one collector from cancelling the other collectors, and
 * Dispatchers.Default runs collection off the main thread.
 */
class StatsActivityPresenter(
        private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : ServiceEventsActivityPresenter<StatsView>(), StatsPresenter {

    inner class HideStatsHandler : MainThreadConsumer<LaunchRequest>() {
        override fun handleEvent(event: LaunchRequest) {
            // The ?. operator skips the call when no view is attached.
            view?.setErrorVisible(false)
        }
    }

    inner class ReadyStatsHandler : MainThreadConsumer<CompleteEvent>() {
        override fun handleEvent(event: CompleteEvent) {
            view?.showProgress(false)
            view?.showError()
        }
    }

    inner class UpdateStatsHandler : MainThreadConsumer<BitmapEvent>() {
        override fun handleEvent(event: BitmapEvent) {
            view?.showProgress(false)
            view?.shareImage(event.uri, event.bitmap)
        }
    }

    private fun handleHideEvent(event: LaunchRequest) {
        postOrCollect(event, HideStatsHandler())
    }

    private fun handleReadyEvent(event: CompleteEvent) {
        postOrCollect(event, ReadyStatsHandler())
    }

    private fun handleUpdateEvent(event: BitmapEvent) {
        postOrCollect(event, UpdateStatsHandler())
    }

    // Each event type is collected in its own coroutine and handled on the main thread.
    private fun subscribeEvents() {
        AppEventsController.launchAllDefault(
                scope,
                {
                    AppEventsController.events.collect { event ->
                        if (event is LaunchRequest) {
                            // Throws CancellationException if the scope was cancelled after the
                            // event arrived, so a disconnected presenter does not reach the view.
                            coroutineContext.ensureActive()
                            withContext(Dispatchers.Main) {
                                handleHideEvent(event)
                            }
                        }
                    }
                },
                {
                    AppEventsController.events.collect { event ->
                        if (event is CompleteEvent) {
                            coroutineContext.ensureActive()
                            withContext(Dispatchers.Main) {
                                handleReadyEvent(event)
                            }
                        }
                    }
                },
                {
                    AppEventsController.events.collect { event ->
                        if (event is BitmapEvent) {
                            coroutineContext.ensureActive()
                            withContext(Dispatchers.Main) {
                                handleUpdateEvent(event)
                            }
                        }
                    }
                }
        )
    }

    private fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }

    override fun disconnectFromView() {
        super.disconnectFromView()
        // super runs first, and only then are the collectors cancelled.
        unsubscribeEvents()
    }

    override fun share(shareModel: StatShareModel) {
        // Progress stays on until a CompleteEvent or BitmapEvent handler hides it.
        AppEventsController.postSticky(ShareStatRecorded("StatsActivityPresenter", shareModel)
        )
        view?.showProgress(true)

    }

    override fun connectToView(view: StatsView) {
        super.connectToView(view)
        // Clears any earlier collectors, so a repeated connect does not deliver each event to two
        // sets of handlers.
        unsubscribeEvents()
        subscribeEvents()
    }
}
