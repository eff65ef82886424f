/*
 * Presenter that relays four kinds of app events (purchase results, purchase errors, text messages
 * and error messages) from the shared AppEventsController stream to a PromocodeView. Each
 * connectToView cancels earlier collectors on the presenter's scope and then starts four new ones.
 * Each collector filters one event type, checks that it is still active, and switches to the main
 * dispatcher. There it calls a handler that passes the event to postOrCollect with a lambda that
 * updates the view. disconnectFromView cancels the collectors again.
 */
package ru.pelraro.cloud.promocode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.base.ActivityPresenterContract
import ru.pelraro.cloud.base.ServiceEventsActivityPresenter
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.ErrorMessageEvent
import ru.pelraro.cloud.service.events.PurchaseCodeEvent
import ru.pelraro.cloud.service.events.PurchaseErrorEvent
import ru.pelraro.cloud.service.events.TextEvent

/**
 * The default scope uses a SupervisorJob, so a failure in one collector does not cancel the other
 * three; collection itself runs on Dispatchers.Default.
 */
class PromoTarrifPresenter(
    private val scope:CoroutineScope = CoroutineScope(SupervisorJob()+ Dispatchers.Default)
) : ServiceEventsActivityPresenter<PromocodeView>(), ActivityPresenterContract<PromocodeView> {
    override fun connectToView(view: PromocodeView) {
        super.connectToView(view)

        // Cancel before subscribing, so a repeated connect does not leave an earlier set of
        // collectors running beside the new ones.
        unsubscribeEvents()
        subscribeEvents()
    }

    fun subscribeEvents() {
        // Each of the four lambdas collects the whole event stream and ignores every event that is
        // not its own type.
        AppEventsController.launchAllDefault(
            scope,
            {
                AppEventsController.events.collect {
                    if (it is PurchaseCodeEvent) {
                        // stop delivering events once the subscription has been cancelled
                        currentCoroutineContext().ensureActive()
                        // View handlers are invoked on the main dispatcher, never on the Default
                        // threads doing the collecting.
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
        // Runs after the base disconnect, cancelling the collectors that were started for the view
        // just released.
        unsubscribeEvents()
    }

    private fun onPurchaseCodeEvent(event : PurchaseCodeEvent){
        postOrCollect(event) {
            // The safe call skips the update whenever no view is attached at the time the lambda
            // runs.
            view?.onPurchaseResult(it.purchase, it.code, it.message)
        }
    }

    private fun onErrorMessageEvent(event : ErrorMessageEvent){
        postOrCollect(event) {
            view?.showError(it.error)
        }
    }

    private fun onTextEvent(event : TextEvent){
        postOrCollect(event) {
            view?.showMessage(it.text)
        }
    }

    private fun onPurchaseErrorEvent(event : PurchaseErrorEvent){
        postOrCollect(event) {
            view?.onPurchaseFailed(it.purchase, it.error)
        }
    }
}
