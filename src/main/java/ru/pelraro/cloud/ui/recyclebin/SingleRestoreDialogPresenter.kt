/*
 * Forwards revision events from the app-wide event stream to an attached recycle-bin revision
 * view. Connecting a view starts two collectors on the presenter's scope, one for RevisionSelected
 * and one for RequestFailed. Each collector switches to the main thread and hands non-null events
 * through postOrCollect to a companion helper that calls the view. Disconnecting passes the scope
 * to AppEventsController.cancelScope before the base class detaches the view.
 */
package ru.pelraro.cloud.ui.recyclebin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.RequestFailed
import ru.pelraro.cloud.service.events.RevisionSelected
import ru.pelraro.cloud.ui.base.BasePresenter
import ru.pelraro.cloud.ui.base.Presenter

/**
 * The default scope uses a SupervisorJob, so a failure in one collector does not cancel the other.
 */
class SingleRestoreDialogPresenter(private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)) : BasePresenter<RecycleBinRevisionCallback>(), Presenter<RecycleBinRevisionCallback> {

    private fun handleRestoreEvent(e: RequestFailed?) {
        if (e != null) {
            postOrCollect(e) { deliverRestoreEvent(this, e, it) }
        }
    }

    private fun handleRemoveEvent(e: RevisionSelected?) {
        if (e != null) {
            postOrCollect(e) { deliverRemoveEvent(this, e, it) }
        }
    }

    // Each subscription filters the shared event stream by type and handles matches on the main thread.
    private fun subscribeEvents() {
        AppEventsController.launchAllDefault(scope,
                {
                    AppEventsController.events.collect {
                        // Null passes this filter, but handleRemoveEvent drops it, so the cast
                        // below only ever sees null or a RevisionSelected.
                        if (it == null || it is RevisionSelected) {
                            // Stops delivery if the scope was cancelled after the event was
                            // emitted but before the switch to the main thread.
                            currentCoroutineContext().ensureActive()
                            withContext(Dispatchers.Main) {
                                handleRemoveEvent(it as RevisionSelected?)
                            }
                        }
                    }
                }, {
            AppEventsController.events.collect {
                if (it == null || it is RequestFailed) {
                    currentCoroutineContext().ensureActive()
                    withContext(Dispatchers.Main) {
                        handleRestoreEvent(it as RequestFailed?)
                    }
                }
            }
        })
    }

    private fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }

    /**
     * Collectors are stopped before the view is detached; the deliverers still tolerate a null
     * view.
     */
    override fun disconnectFromView() {
        unsubscribeEvents()
        super.disconnectFromView()
    }

    /**
     * The view is attached before subscribing, so events that arrive at once have a view to reach.
     */
    override fun connectToView(view: RecycleBinRevisionCallback) {
        super.connectToView(view)
        subscribeEvents()
    }

    companion object {
        private fun deliverRestoreEvent(presenter: SingleRestoreDialogPresenter, e: RequestFailed, restored: RequestFailed) {
            presenter.view?.onRevisionLoadFailed(e.error)
        }

        private fun deliverRemoveEvent(presenter: SingleRestoreDialogPresenter, e: RevisionSelected, restored: RevisionSelected) {
            presenter.view?.onRevisionLoaded(e.revision)
        }
    }
}
