/*
 * Resolves the promo tariff named by a deep link and announces the outcome through the app event
 * bus. execute launches a coroutine in GlobalScope on the IO dispatcher and looks up the product
 * through the store product interactor. A product that has a server product publishes PurchaseInfo
 * with its SKU details. Any exception, including an empty tariff hash or a missing product, is
 * tracked in analytics and published as ExportFailed. cancel stops that coroutine before
 * delegating to the base task.
 */
package ru.pelraro.cloud.service.network.tasks

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.interactor.BillingInteractorFactory
import ru.pelraro.cloud.billing.interactor.product.StoreProductInteractor
import ru.pelraro.cloud.net.exceptions.TariffException
import ru.pelraro.cloud.net.exceptions.TariffNoFoundException
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.ExportFailed
import ru.pelraro.cloud.service.events.PurchaseInfo
import ru.pelraro.cloud.utils.UserAgentProvider
import vk.team.cloud.logger.facade.CloudLogger

class DeepLinkPromoTaskV2(
    context: Context,
    private val actionName: String,
    private val promoTariff: String,
    userAgentProvider: UserAgentProvider
) : NetworkTask(context, userAgentProvider) {
    /**
     * Fetched once, when the task is constructed.
     */
    private val interactor: StoreProductInteractor =
        BillingInteractorFactory.getStoreProductInteractor()
    /**
     * Holds the coroutine started by execute. It stays null until execute runs, so an earlier
     * cancel only reaches the base cancel.
     */
    private var job : Job? = null

    override fun cancel(): Boolean {
        job?.cancel()
        return super.cancel()
    }

    override fun execute() {
        // GlobalScope ties the coroutine to no lifecycle, so only cancel stops it early. execute
        // returns at once without waiting for the lookup.
        job = GlobalScope.launch(Dispatchers.IO) {
            CloudLogger.logDebug { "[DeepLink Promo] received" }
            try {
                // An empty hash is turned into an exception so it goes through the same failure
                // path as a failed lookup.
                if (promoTariff.isEmpty()) {
                    throw TariffException(null, "[DeepLink Promo] PromoTariffHash empty")
                }

                // getOrThrow rethrows a failed Result into the catch block below.
                val tariff = interactor.getProduct(promoTariff, false, "deep_link_promo_task").getOrThrow()
                // Both a null product and a product without a server product count as not found.
                // This TariffNoFoundException is the one case that sendFailure tracks separately.
                if (tariff == null || tariff.serverProduct == null) {
                    CloudLogger.logDebug { "[DeepLink Promo] No availablePromoTariff"}
                    throw TariffNoFoundException(null)
                } else {
                    CloudLogger.logDebug() { "[DeepLink Promo] availablePromoTariff $promoTariff"}
                    CloudLogger.logDebug() { "[DeepLink Promo] SkuDetails: ${tariff.skuDetails}" }
                }
                sendSuccess(actionName, tariff.skuDetails)
            } catch (e: Exception) {
                CloudLogger.logError { e.toString() }
                sendFailure(e)
            }
        }
    }

    private fun sendFailure(e: Exception) {
        // Only TariffNoFoundException is tracked as not found. The empty-hash TariffException and
        // lookup errors are tracked as an open failure.
        if (e is TariffNoFoundException) {
            Analytics.trackDeepLinkNotFound(promoTariff)
        } else {
            Analytics.trackDeepLinkOpenFail(promoTariff)
        }

        // Published for every failure type, after the analytics call.
        AppEventsController.publish(ExportFailed(promoTariff, e))

        logCrV("sendFolderCreateFail " + e)
        logCrV(e)
    }

    private fun sendSuccess(actionName: String, tariffToBuy: CloudSkuDetails) {
        AppEventsController.publish(PurchaseInfo(actionName, tariffToBuy))
        logCrV("sendSuccess")
    }

}
