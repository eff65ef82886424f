/*
 * Resolves a promo tariff named by a push into store product details and reports the outcome as an
 * app event. execute launches a coroutine on the IO dispatcher that looks the product up through
 * the store product interactor. A found product posts SkuTitleEvent. Any exception, including the
 * ones thrown for an empty tariff or a missing server product, posts PathErrorEvent instead. The
 * launched job is kept so cancel can stop it before handing over to the base task.
 */
package ru.pelraro.cloud.service.network.tasks

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.interactor.BillingInteractorFactory
import ru.pelraro.cloud.billing.interactor.product.StoreProductInteractor
import ru.pelraro.cloud.net.exceptions.TariffException
import ru.pelraro.cloud.net.exceptions.TariffNoFoundException
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.PathErrorEvent
import ru.pelraro.cloud.service.events.SkuTitleEvent
import ru.pelraro.cloud.utils.UserAgentProvider
import vk.team.cloud.logger.facade.CloudLogger

class PushPromoTaskV2(
    context: Context,
    private val actionName: String,
    private val promoTariff: String,
    userAgentProvider: UserAgentProvider
) : NetworkTask(context, userAgentProvider) {

    private val logPrefix2 = "[Push promo]"

    private val storeProductInteractor: StoreProductInteractor =
        BillingInteractorFactory.getStoreProductInteractor()

    /**
     * Set by execute and read by cancel; it stays null until execute runs, so cancelling earlier
     * only calls the base cancel.
     */
    private var job: Job? = null

    private fun sendSuccess(title: String, actionName: String, tarifToBuy: CloudSkuDetails?) {
        AppEventsController.postSticky(SkuTitleEvent(title, actionName, tarifToBuy))
        logCrV("sendSuccess")
    }

    private fun sendFail(actionName: String, promoTariffName: String, exception: Exception) {
        AppEventsController.postSticky(PathErrorEvent(actionName, promoTariffName, exception))
        logCrV("sendFail $exception")
        logCrV(exception)
    }

    override fun execute() {
        job = GlobalScope.launch(Dispatchers.IO) {
            CloudLogger.cLogD(clazz = javaClass) { "$logPrefix2 received" }
            try {
                // An empty tariff is turned into an exception so it ends in the same catch as
                // lookup failures and is reported through sendFail.
                if (promoTariff.isEmpty()) {
                    throw TariffException(null, "$logPrefix2 PromoTariffHash empty")
                }

                val product = storeProductInteractor.getProduct(
                    promoTariff,
                    false,
                    "push_promo_task"
                ).getOrThrow()
                // The product counts as available only when both it and its server product are
                // non-null; past this check product is non-null, and the lines below rely on that.
                if (product?.serverProduct == null) {
                    CloudLogger.cLogD(clazz = javaClass) { "$logPrefix2 No availablePromoTariff" }
                    throw TariffNoFoundException(null)
                }
                CloudLogger.cLogD(clazz = javaClass) { "$logPrefix2 availablePromoTariff $promoTariff" }
                CloudLogger.cLogD(clazz = javaClass) { "$logPrefix2 SkuDetails: ${product.skuDetails}" }
                // The title is passed empty; the event carries only the action name and the store
                // SKU details.
                sendSuccess("", actionName, product.skuDetails)
            } catch (e: Exception) {
                CloudLogger.cLogE(javaClass.name) { e.toString() }
                sendFail(actionName, promoTariff, e)
            }
        }
    }

    override fun cancel(): Boolean {
        job?.cancel()
        return super.cancel()
    }
}
