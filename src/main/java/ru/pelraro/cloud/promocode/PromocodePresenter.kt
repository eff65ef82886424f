/*
 * Sends a promocode to the cloud service and reflects the outcome on a PromoTariffView. Connecting
 * a view hands three collector blocks over the shared event stream to AppEventsController: SKU
 * details mean success, exception events an unknown failure, and promo response events a server
 * failure. Each block switches to the main dispatcher before its handler updates the state fields
 * and the view. onStop2 replays those fields onto the view, and onDestroy cancels the collectors
 * through the scope.
 */
package ru.pelraro.cloud.promocode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.base.ServiceEventsActivityPresenter
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.ExceptionEvent
import ru.pelraro.cloud.service.events.PromoCodeResponseEvent
import ru.pelraro.cloud.service.events.SkuDetailsEvent

/**
 * The SupervisorJob keeps one failing collector from cancelling the other collectors in the same
 * scope.
 */
class PromocodePresenter(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) : ServiceEventsActivityPresenter<PromoTariffView>(), PromoTariffPresenter {

    /**
     * Raw server reason kept so onStop2 can map it again; unknown errors clear it, which maps to
     * OTHER.
     */
    private var errorReason: String = ""

    /**
     * Any string not listed here yields OTHER.
     */
    private fun mapErrorReason(stringError: String): PromocodeErrorsSet = when (stringError) {
        "exists" -> PromocodeErrorsSet.EXISTS
        "finishedalien" -> PromocodeErrorsSet.FINISHEDALIEN
        "finished" -> PromocodeErrorsSet.FINISHED
        "not_new_user" -> PromocodeErrorsSet.NOT_NEW_USER
        "alien" -> PromocodeErrorsSet.ALIEN
        "activated" -> PromocodeErrorsSet.ACTIVATED
        "ratelimit" -> PromocodeErrorsSet.RATELIMIT
        "invalid" -> PromocodeErrorsSet.INVALID
        else -> PromocodeErrorsSet.OTHER
    }

    private var loading = false
    private var isActivated = false
    private var title = ""
    private var hasError = false

    /**
     * The event is never read, so every exception, including a null one, shows OTHER.
     */
    private fun handleUnknownError(event: ExceptionEvent?) = event.let {
        Analytics.getInstance().trackPromocodeActivationFail("UNKNOWN_ERROR")
        errorReason = ""
        loading = false
        hasError = true
        view?.hideLoading()
        view?.showErrors(PromocodeErrorsSet.OTHER)
    }

    private fun handleServerFail(serverFail: PromoCodeResponseEvent) = serverFail.let {
        loading = false
        hasError = true
        view?.hideLoading()
        // orEmpty stores a null reason as an empty string, which maps to OTHER; analytics still
        // receives the raw value.
        errorReason = serverFail.response.resultReasone.orEmpty()
        view?.showErrors(mapErrorReason(errorReason))
        Analytics.getInstance().trackPromocodeActivationFail(serverFail.response.resultReasone)
    }

    private fun handlePromocodeActivated(event: SkuDetailsEvent) = event.let {
        loading = false
        isActivated = true
        title = event.title

        view?.hideLoading()

        // With details the tariff is shown; without them, only the promo message with the title.
        val details = event.details
        if (details != null) {
            view?.showTariff(details, event.title)
        } else {
            view?.showPromoMessage(title)
        }
        Analytics.getInstance().trackPromocodeActivationSuccess()
    }

    private fun subscribeEvents() {
        AppEventsController.launchAllDefault(
            scope,
            {
                AppEventsController.events.collect {
                    if (it is SkuDetailsEvent) {
                        // Skips handling once the scope is cancelled, before the switch to the
                        // main thread.
                        currentCoroutineContext().ensureActive()
                        withContext(Dispatchers.Main) {
                            handlePromocodeActivated(it)
                        }
                    }
                }
            },
            {
                AppEventsController.events.collect {
                    // The nullable type test also accepts null emissions from the stream.
                    if (it is ExceptionEvent?) {
                        currentCoroutineContext().ensureActive()
                        withContext(Dispatchers.Main) {
                            handleUnknownError(it)
                        }
                    }
                }
            },
            {
                AppEventsController.events.collect {
                    if (it is PromoCodeResponseEvent) {
                        currentCoroutineContext().ensureActive()
                        withContext(Dispatchers.Main) {
                            handleServerFail(it)
                        }
                    }
                }
            }
        )
    }

    private fun unsubscribeEvents() {
        // Cancelling this scope stops all three collectors, so no handler touches the view after
        // destruction.
        AppEventsController.cancelScope(scope)
    }

    override fun onDestroy() {
        unsubscribeEvents()
        super.onDestroy()
    }

    override fun connectToView(view: PromoTariffView) {
        super.connectToView(view)
        subscribeEvents()
    }

    override fun onPromocodeChecked(promocode: String, needToShowProgress: Boolean?) {
        // needToShowProgress must be non-null, or the `!!` throws NullPointerException.
        activatePromocode(promocode, needToShowProgress!!)
    }


    fun activatePromocode(promocode: String, needToShowProgress: Boolean) {
        // The outcome arrives later as an event; loading is set only when progress is shown, so a
        // silent check leaves onStop2 without a loading state to restore.
        CloudServiceHelper.sendFolderPath(promocode)
        if (needToShowProgress) {
            loading = true
            view?.showLoading()
        }
    }

    /**
     * True from a progress-showing activation until any outcome handler clears it.
     */
    override fun isPromocodeValid(): Boolean = loading

    // Shows the view the state it had before
    override fun onStop2() {
        super.onStop2()
        // Checks run in priority order: a pending request wins over success, and success over
        // error, so a stale hasError stays hidden after a later success.
        if (loading) {
            view?.showLoading()
        } else if (isActivated) {
            view?.showPromoMessage(title)
        } else if (hasError) {
            view?.showErrors(mapErrorReason(errorReason))
        }
    }

}
