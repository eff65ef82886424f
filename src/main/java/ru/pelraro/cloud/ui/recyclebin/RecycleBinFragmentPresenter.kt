/*
 * Relays app-wide events to an attached view. connectToView attaches the view, then starts two
 * collectors on the presenter's scope: one for RevisionUpdated and one for ErrorOccurred. Each
 * collector switches to the main thread and passes a callback to postOrCollect, and that callback
 * calls the view. disconnectFromView cancels the scope before detaching the view.
 */
package ru.pelraro.cloud.ui.recyclebin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterIsInstance
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.ErrorOccurred
import ru.pelraro.cloud.service.events.RevisionUpdated
import ru.pelraro.cloud.ui.base.BasePresenter
import ru.pelraro.cloud.ui.base.Presenter

/**
 * The default scope uses a SupervisorJob, so a failure in one collector does not cancel the other.
 */
class RecycleBinFragmentPresenter(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) : BasePresenter<RecycleBinLoadListener>(), Presenter<RecycleBinLoadListener> {

    /**
     * Error events become onFailure calls on the view. A null event is dropped.
     */
    private fun dispatchItemsEvent(event: ErrorOccurred?) {
        if (event != null) {
            postOrCollect(event) {
                view?.onFailure(event.error)
            }
        }
    }

    private fun dispatchRecycleBinEvent(event: RevisionUpdated?) {
        if (event != null) {
            postOrCollect(event) {
                view?.onDataLoaded(event.isNew, event.revision, event.timestamp)
            }
        }
    }

    private fun subscribeEvents() {
        // Nullable filters let null events through; the dispatch methods skip them.
        AppEventsController.launchAllDefault(
            scope,
            {
                AppEventsController.events.filterIsInstance<RevisionUpdated?>().collect {
                    // Stops before dispatching if the scope was cancelled after the event was
                    // emitted.
                    currentCoroutineContext().ensureActive()
                    // View callbacks must run on the main thread.
                    withContext(Dispatchers.Main) {
                        dispatchRecycleBinEvent(it)
                    }
                }
            },
            {
                AppEventsController.events.filterIsInstance<ErrorOccurred?>().collect {
                    currentCoroutineContext().ensureActive()
                    withContext(Dispatchers.Main) {
                        dispatchItemsEvent(it)
                    }
                }
            },
        )
    }

    private fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }

    override fun disconnectFromView() {
        // Collectors are cancelled before the view reference is released.
        unsubscribeEvents()
        super.disconnectFromView()
    }

    override fun connectToView(view: RecycleBinLoadListener) {
        // Calls BasePresenter's implementation explicitly. Events are subscribed only after the
        // view is attached.
        super<BasePresenter>.connectToView(view)
        subscribeEvents()
    }
}
