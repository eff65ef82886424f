/*
 * Listens on the shared app event stream for three event types and passes each one to the attached
 * view. Connecting a view cancels this presenter's scope and then starts one collector per event
 * type. Destroying the presenter cancels the scope. Each collector switches to the main thread and
 * routes its event through postOrCollect with a private handler that calls the view.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.selectiveLoadingBucketsExperimental

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.withContext

import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.BatchSelection
import ru.pelraro.cloud.service.events.DeleteIdEvent
import ru.pelraro.cloud.service.events.ProgressUpdated
import ru.pelraro.cloud.ui.base.BasePresenter
import ru.pelraro.cloud.ui.base.Presenter

/**
 * The default scope runs on Dispatchers.Default, and its SupervisorJob keeps one failing child
 * coroutine from cancelling the others.
 */
class BlockingAutoUploadSelectiveBucketsFragmentPresenterExperimental(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : BasePresenter<AutoUploadSelectiveBucketsView>(), Presenter<AutoUploadSelectiveBucketsView> {

    /**
     * If no view is attached, the safe call skips the view update.
     */
    private fun handleDeleteEvent(event: DeleteIdEvent?) {
        view?.onBucketSelected(event?.id)
    }

    private fun handleBatchSelection(event: BatchSelection?) {
        view?.showBuckets(event?.ids, event?.names, event?.items, event?.pairs)
    }

    private fun handleProgress(event: ProgressUpdated) {
        view?.onBucketDeselected(event.progress)
    }

    /**
     * Each lambda filters the same events flow down to one type. ensureActive stops handling once
     * the collecting coroutine is cancelled. The view update is moved to Main because collection
     * runs on the scope's Default dispatcher.
     */
    private fun subscribeEvents() =  AppEventsController.launchAllDefault(
        scope = scope,
        {
            AppEventsController.events
                .filterIsInstance<BatchSelection>()
                .collect { event ->
                    coroutineContext.ensureActive()
                    withContext(Dispatchers.Main) {
                        onBatchSelection(event)
                    }
                }
        },
        {
            AppEventsController.events
                .filterIsInstance<DeleteIdEvent>()
                .collect { event ->
                    coroutineContext.ensureActive()
                    withContext(Dispatchers.Main) {
                        onDeleteIdEvent(event)
                    }
                }
        },
        {
            AppEventsController.events
                .filterIsInstance<ProgressUpdated>()
                .collect { event ->
                    coroutineContext.ensureActive()
                    withContext(Dispatchers.Main) {
                        onProgressUpdated(event)
                    }
                }
        })

    private fun unsubscribeEvents() = AppEventsController.cancelScope(scope)

    override fun onDestroy() {
        super.onDestroy()
        unsubscribeEvents()
    }

    override fun connectToView(view: AutoUploadSelectiveBucketsView) {
        super.connectToView(view)
        // Cancelling first means a repeated connect does not leave earlier collectors running next
        // to the new ones.
        unsubscribeEvents()
        subscribeEvents()
    }

    /**
     * A null event is dropped here, so the handler is only reached with a non-null event.
     */
    fun onDeleteIdEvent(event: DeleteIdEvent?) {
        event?.let {
            postOrCollect(it, this::handleDeleteEvent)
        }
    }

    fun onBatchSelection(event: BatchSelection?) {
        event?.let {
            postOrCollect(it, this::handleBatchSelection)
        }
    }

    fun onProgressUpdated(event: ProgressUpdated?) {
        event?.let {
            postOrCollect(it, this::handleProgress)
        }
    }
}
