/*
 * Turns trial-tariff pushes into promo notifications that carry the store product. matches
 * requires a tariff key and then defers to the deep link base check with a fixed trial link
 * injected. handlePush skips everything when the promo tariffs manager is enabled; otherwise it
 * loads the product synchronously and shows the promo with the product bundled.
 */
package ru.pelraro.cloud.service.pushes

import android.content.Context

import androidx.core.os.bundleOf

import kotlinx.coroutines.runBlocking

import ru.pelraro.cloud.billing.interactor.BillingInteractorFactory
import ru.pelraro.cloud.billing.interactor.product.StoreProductInteractor
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager
import ru.pelraro.cloud.ui.promo.PromoOpenScreen
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager

import team.vk.cloud.core.arch.provider.Provider

class TrialPush(
    deepLinkManager: DeepLinkManager,
    private val promoTariffsManagerProvider: Provider<PromoTariffsManager>,
    promoOpenScreen: PromoOpenScreen
): DeepLinkPushHandler(deepLinkManager, promoOpenScreen) {

    companion object {
        private const val PUSH_TARIFF = "push_tariff"
        private const val PRODUCT_KEY = "product_key"
    }

    private val storeProductInteractor: StoreProductInteractor = BillingInteractorFactory.getStoreProductInteractor()
    private val trialType = "trial"
    private val trialName = "trial"

    /**
     * The same injection is used in matches and in handlePush, so the base check and the shown
     * promo see the same link.
     */
    private fun withTrialLink(data: Map<String, String>) = data + (deepLinkKey to "https://app.example/dl?ac=trial")

    override fun matches(data: Map<String, String>): Boolean {
        val containsTariff = data.containsKey(PUSH_TARIFF).also { trialPushType.logDebug("push contains key $PUSH_TARIFF") }
        return (containsTariff && super.matches(withTrialLink(data))).also {
            trialPushType.logDebug("tariff push check is $it")
        }
    }

    override val analyticTag get() = trialName

    override val pushType get() = trialType

    override fun handlePush(data: Map<String, String>, ctx: Context) {
        if (promoTariffsManagerProvider.get().isEnabled()) {
            return
        }

        // Blocks until the tariff from the push is loaded from the store
        val trialPlan = runBlocking {
            // getValue reads the tariff key that matches checked for, and getOrThrow rethrows any
            // load failure out of handlePush.
            storeProductInteractor.getProduct(data.getValue(PUSH_TARIFF), false, "trial_push").getOrThrow()
        }.also {
            trialPushType.logDebug("checking trial plan $it")
        }

        // A null plan, or a plan without a server product, ends handling with no notification.
        trialPlan?.serverProduct ?: return
        showPromoPush(withTrialLink(data), ctx, promoOpenScreen, bundleOf(Pair(PRODUCT_KEY, trialPlan)), analyticTag)
    }
}
