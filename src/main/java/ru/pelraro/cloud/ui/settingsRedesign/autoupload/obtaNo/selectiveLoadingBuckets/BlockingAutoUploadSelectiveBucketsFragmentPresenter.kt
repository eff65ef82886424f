/*
 * Forwards three kinds of app-wide events to a SelectiveBucketsView. connectToView first calls
 * cancelScope on the shared scope, then launches three collectors on it, each filtering
 * AppEventsController.events by type and switching to Dispatchers.Main before calling the matching
 * on...Event method. Each on...Event method ignores null events and hands the rest to
 * postOrCollect with a push method that calls the view. disconnectFromView lets the base class
 * detach the view, then calls cancelScope.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.selectiveLoadingBuckets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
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
 * The SupervisorJob keeps a failure in one collector from cancelling the other collectors in the
 * same scope.
 */
class BlockingAutoUploadSelectiveBucketsFragmentPresenter(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : BasePresenter<SelectiveBucketsView>(),
    Presenter<SelectiveBucketsView> {

    fun onBucketsInfoEvent(event: BatchSelection?) {
        event?.let { postOrCollect(it) { info -> pushBucketsInfo(info) } }
    }
    private fun pushBucketsInfo(event: BatchSelection?) {
        // The view is null while disconnected, so nothing is delivered then. A null event would
        // pass four nulls.
        view?.onBucketsLoaded(
            event?.ids,
            event?.names,
            event?.items,
            event?.pairs
        )
    }

    fun onBucketStatusEvent(event: ProgressUpdated?) {
        event?.let { postOrCollect(it) { status -> pushBucketStatus(status) } }
    }

    private fun pushBucketStatus(event: ProgressUpdated) {
        view?.onBucketToggled(event.progress)
    }

    // здесь id бакета
    fun onBucketIdEvent(event: DeleteIdEvent?) {
        event?.let { postOrCollect(it) { idEvent -> pushBucketId(idEvent) } }
    }
    private fun pushBucketId(event: DeleteIdEvent?) {
        view?.onBucketSelected(event?.id)
    }

    private fun subscribeEvents() {
        AppEventsController.launchAllDefault(
            scope,
            {
                AppEventsController.events
                    .filterIsInstance<BatchSelection>()
                    .collect {
                        // This throws CancellationException if the collector's job was cancelled,
                        // so a value that arrives after cancellation is not delivered.
                        currentCoroutineContext().ensureActive()
                        // on...Event is only called on the main thread, where the view is touched.
                        withContext(Dispatchers.Main) { onBucketsInfoEvent(it) }
                    }
            },
            {
                AppEventsController.events
                    .filterIsInstance<DeleteIdEvent>()
                    .collect {
                        currentCoroutineContext().ensureActive()
                        withContext(Dispatchers.Main) { onBucketIdEvent(it) }
                    }
            },
            {
                AppEventsController.events
                    .filterIsInstance<ProgressUpdated>()
                    .collect {
                        currentCoroutineContext().ensureActive()
                        withContext(Dispatchers.Main) { onBucketStatusEvent(it) }
                    }
            }
        )
    }

    private fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }

    override fun disconnectFromView() {
        super.disconnectFromView()
        unsubscribeEvents()
    }

    override fun connectToView(view: SelectiveBucketsView) {
        super.connectToView(view)
        // Clearing the scope before subscribing keeps a repeated connect from starting a second
        // set of collectors next to the first.
        unsubscribeEvents()
        subscribeEvents()
    }

}
