/*
 * Runs a share flow between a stats view and the app-wide event stream. A click tags a ShareEvent
 * with a fresh random id, and two collectors on that stream keep only results or removals carrying
 * the same id. Matching events move to the main dispatcher and reach handlers that switch the
 * view's panels. Starting sends a cancel for any pending request, stopping tears down the
 * collectors, and connecting a view rebuilds them.
 */
package ru.pelraro.cloud.ui.stats

import android.text.TextUtils
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.CancelShareEvent
import ru.pelraro.cloud.service.events.NameEvent
import ru.pelraro.cloud.service.events.ShareEvent
import ru.pelraro.cloud.service.events.ThumbnailPair
import ru.pelraro.cloud.ui.base.BasePresenter

class StatsFragmentPresenter(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) : BasePresenter<StatsView2>(), StatsPresenter2 {

    /**
     * Fills the view with the result's thumbnail and preview, then hides the share panel.
     */
    private inner class SharedLinkResultHandler : MainThreadConsumer<ThumbnailPair>() {
        override fun handleEvent(event: ThumbnailPair) {
            view?.showImages(event.thumbnail,event.preview)
            view?.setShareVisible(false)
        }
    }

    /**
     * Ends a matching removal by hiding the loading indicator and the share panel and showing the
     * root panel again.
     */
    private inner class SharedLinkRemovedHandler : MainThreadConsumer<NameEvent>() {
        override fun handleEvent(event: NameEvent) {
            view?.hideLoading()
            view?.setShareVisible(false)
            view?.setRootVisible(true)
        }
    }

    /**
     * Holds the id of the latest share request, set only in onShareClicked, and stays null until
     * the first click.
     */
    private var currentRequestId: String? = null

    private fun isCurrentRequest(eventId: String): Boolean {
        // A null or empty id rejects every event, so nothing reaches the view before a share
        // starts.
        return !TextUtils.isEmpty(currentRequestId) && currentRequestId == eventId
    }

    private fun handleRemovedEvent(event: NameEvent) {
        // A NameEvent carries the request id in its name.
        val eventId = event.name
        if (!isCurrentRequest(eventId)) {
            return
        }
        dispatch(event, SharedLinkRemovedHandler())
    }

    private fun handleResultEvent(event: ThumbnailPair) {
        // A ThumbnailPair carries the request id in its path.
        val eventId = event.path
        if (!isCurrentRequest(eventId)) {
            return
        }
        dispatch(event, SharedLinkResultHandler())
    }

    private fun subscribeEvents() {
        // Each collector filters one event type, checks that its coroutine is still active, then
        // handles the event on Main because the handlers touch the view.
        AppEventsController.launchAllDefault(
            scope,
            {
                AppEventsController.events
                    .collect { event ->
                        if (event is ThumbnailPair) {
                            currentCoroutineContext().ensureActive()
                            withContext(Dispatchers.Main) {
                                handleResultEvent(event)
                            }
                        }
                    }
            },
            {
                AppEventsController.events
                    .collect { event ->
                        if (event is NameEvent) {
                            currentCoroutineContext().ensureActive()
                            withContext(Dispatchers.Main) {
                                handleRemovedEvent(event)
                            }
                        }
                    }
            }
        )
    }

    private fun unsubscribeEvents() {
        AppEventsController.cancelEvents(scope)
    }

    override fun onStart2() {
        super.onStart2()
        cancelShare()
    }

    override fun onStop2() {
        super.onStop2()
        unsubscribeEvents()
    }

    override fun deactivate() {
        super.deactivate()
    }

    override fun connectToView(view: StatsView2?) {
        super.connectToView(view)
        // Runs the same teardown as onStop before subscribing again, so reconnecting follows a
        // stop-then-start order.
        unsubscribeEvents()
        subscribeEvents()
    }

    fun cancelShare() {
        if (TextUtils.isEmpty(currentRequestId)) {
            return
        }
        AppEventsController.sendEvent(CancelShareEvent(currentRequestId))
    }

    override fun onShareClicked(model: StatShareModel) {
        view?.setRootVisible(false)
        view?.setShareVisible(true)
        // Replacing the id means late events from an earlier click, such as old id A after new id
        // B, fail isCurrentRequest.
        val requestId = UUID.randomUUID().toString()
        currentRequestId = requestId
        AppEventsController.sendEvent(ShareEvent(requestId, model))
    }
}
