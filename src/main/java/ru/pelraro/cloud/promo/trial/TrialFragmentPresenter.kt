/*
 * Relays app-wide events to a trial purchase view while it is connected. Connecting starts four
 * collectors on the shared AppEventsController event stream, and each one keeps a single event
 * type and switches to the main thread before handing it to a handler. Each handler passes its
 * event and a view callback to postOrCollect. Disconnecting, and the start of every connect, call
 * cancelScope on the presenter's scope.
 */
package ru.pelraro.cloud.promo.trial

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.ErrorMessageEvent
import ru.pelraro.cloud.service.events.PurchaseCodeEvent
import ru.pelraro.cloud.service.events.PurchaseErrorEvent
import ru.pelraro.cloud.service.events.TextEvent
import ru.pelraro.cloud.ui.base.BasePresenter

/**
 * By default the scope uses a SupervisorJob, so a failing child coroutine does not cancel its
 * sibling collectors.
 */
class TrialFragmentPresenter(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : BasePresenter<TrialPurchaseView>() {

    fun subscribeEvents() {
        AppEventsController.launchAllDefault(scope,
            {
                AppEventsController.events.collect {
                    if (it is PurchaseCodeEvent) {
                        // ensureActive throws if this collector was cancelled, so an event that
                        // arrives after unsubscribing is not passed on to the main thread.
                        currentCoroutineContext().ensureActive()
                        // The handlers reach the view, so they run on Dispatchers.Main rather than
                        // on the scope's dispatcher, which defaults to Dispatchers.Default.
                        withContext(Dispatchers.Main) {
                            onPurchaseCodeEvent(it)
                        }
                    }
                }
            },
            {
                AppEventsController.events.collect {
                    if (it is PurchaseErrorEvent) {
                        currentCoroutineContext().ensureActive()
                        withContext(Dispatchers.Main) {
                            onPurchaseErrorEvent(it)
                        }
                    }
                }
            },
            {
                AppEventsController.events.collect {
                    if (it is TextEvent) {
                        currentCoroutineContext().ensureActive()
                        withContext(Dispatchers.Main) {
                            onTextEvent(it)
                        }
                    }
                }
            },
            {
                AppEventsController.events.collect {
                    if (it is ErrorMessageEvent) {
                        currentCoroutineContext().ensureActive()
                        withContext(Dispatchers.Main) {
                            onErrorMessageEvent(it)
                        }
                    }
                }
            }
        )
    }

    fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }

    override fun disconnectFromView() {
        super.disconnectFromView()
        unsubscribeEvents()
    }

    override fun connectToView(view: TrialPurchaseView) {
        super.connectToView(view)
        // cancelScope runs before subscribeEvents, so calling connect again tears down the earlier
        // collectors and does not leave a second set receiving the same events.
        unsubscribeEvents()
        subscribeEvents()
    }

    private fun onErrorMessageEvent(event: ErrorMessageEvent) {
        // view is nullable, so with no view attached the safe call makes this callback do nothing.
        postOrCollect(event) { view?.onError(it.error) }
    }

    private fun onTextEvent(event: TextEvent) {
        postOrCollect(event) { view?.showMessage(it.text) }
    }

    private fun onPurchaseErrorEvent(event: PurchaseErrorEvent) {
        postOrCollect(event) { view?.onPurchaseFailed(it.purchase, it.error) }
    }

    private fun onPurchaseCodeEvent(event: PurchaseCodeEvent) {
        postOrCollect(event) { view?.onPurchaseCompleted(it.purchase, it.code, it.message) }
    }
}
