/*
 * Bridges app-wide events to a share swipe view: TaskErrorEvent and PauseEvent are picked out of
 * AppEventsController's event flow, moved onto the main thread and handed to postOrCollect, which
 * calls the view. Collection runs in one shared scope, started in connectToView and cancelled
 * through AppEventsController.cancelScope on reconnect and in onDestroy.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.PauseEvent
import ru.pelraro.cloud.service.events.TaskErrorEvent
import ru.pelraro.cloud.ui.base.BasePresenter
import ru.pelraro.cloud.ui.base.Presenter

class ShareFragmentSwipeFragmentPresenter(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : BasePresenter<ShareFragmentSwipeView>(), Presenter<ShareFragmentSwipeView> {
    override fun connectToView(view: ShareFragmentSwipeView) {
        super.connectToView(view)
        // Cancelling first means reconnecting a view never leaves an older pair of collectors
        // running beside the new one.
        unsubscribeEvents()
        subscribeEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
        unsubscribeEvents()
    }

    fun subscribeEvents() {
        // Each block collects one event type and handles it on the main thread
        AppEventsController
            .launchAllDefault(
                scope,
                {
                    val dispatcher = Dispatchers.Main
                    AppEventsController.eventFlow()
                        .filterIsInstance<PauseEvent>()
                        .collect { event ->
                            currentCoroutineContext().ensureActive()
                            withContext(dispatcher) {
                                handleRefreshEvent(event)
                            }
                        }
                },
                {
                    val dispatcher = Dispatchers.Main
                    AppEventsController.eventFlow()
                        .filterIsInstance<TaskErrorEvent>()
                        .collect { event ->
                            currentCoroutineContext().ensureActive()
                            withContext(dispatcher) {
                                handleShareEvent(event)
                            }
                        }
                }
            )
    }

    fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }

    /**
     * The view is nullable, so with no view attached the callback does nothing.
     */
    private fun handleShareEvent(event: TaskErrorEvent) = postOrCollect(event) {
        view?.onLoadError(event.exception)
    }

    /**
     * A PauseEvent is reported to the view as onRefreshComplete.
     */
    private fun handleRefreshEvent(event: PauseEvent) = postOrCollect(event) {
        view?.onRefreshComplete()
    }
}
