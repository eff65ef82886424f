/*
 * Loads the user's billing promotions, pairs each with the store SKU details of the product it
 * unlocks, and publishes the pairs as a state flow. A successful load also starts a separate
 * recommended-offer load into its own UiState flow and refreshes the informer point with the
 * promotion ids. reportPromotionIds marks whatever ids loadPromotions last published as seen. The
 * tracking methods send a promo_view event with the count of promotions plus enabled banners, or
 * one of three push-screen events when that count is zero.
 */
package ru.pelraro.cloud.promotion

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import promobanner.BannerConfig
import ru.pelraro.cloud.analytics.TariffAnalytics
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.promotion.BillingPromotion
import ru.pelraro.cloud.billing.interactor.StorePurchaseInteractor
import ru.pelraro.cloud.billing.interactor.product.StoreProductInteractor
import ru.pelraro.cloud.billing.repository.info.BillingInfoRepository
import ru.pelraro.cloud.library.extensions.UiState
import ru.pelraro.cloud.library.extensions.setResult
import ru.pelraro.cloud.offer.model.RecommendationRepo
import ru.pelraro.cloud.promotion.informerpoint.InformerPointInteractor
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager
import ru.pelraro.cloud.utils.Preferences
import vk.team.cloud.logger.facade.CloudLogger
import java.util.Date
import javax.inject.Inject

class PromotionViewModel @Inject constructor(
    private val recomRepo: RecommendationRepo,
    private val billing: StoreProductInteractor,
    private val informerPointInteractor: InformerPointInteractor,
    private val billingInfo: BillingInfoRepository,
    private val skuInteractor: StorePurchaseInteractor,
    private val promoManager: PelsaTecManager
) : ViewModel() {
    private val promotionsFlow =
        MutableStateFlow<List<Pair<BillingPromotion, CloudSkuDetails>>>(emptyList())
    private var promotionsState = promotionsFlow.asStateFlow()

    private val informerPointState = informerPointInteractor.getInformerPointStateFlow()
    private val recommendationFlow = MutableStateFlow<UiState<CloudSkuDetails>>(UiState.Loading())
    private val recommendationState = recommendationFlow.asStateFlow()

    /**
     * Holds the running load, so each new loadPromotions cancels the previous one and only the
     * latest result reaches the flow.
     */
    private var promotionsJob: Job? = null

    /**
     * Collecting into a set makes several promotions with the same id count once.
     */
    private fun collectPromotionIds(promotions: List<Pair<BillingPromotion, CloudSkuDetails>>) =
        promotions.map { it.first.id }.toSet()

    /**
     * Any failure, including a missing product that trips the !!, is only logged, so
     * recommendationFlow keeps its previous value, initially Loading.
     */
    private fun loadRecommendation() {
        viewModelScope.launch {
            kotlin.runCatching {
                val offer = recomRepo.getOfferId().getOrThrow()
                billing.getProduct(
                    offer.offerId.lowercase(),
                    true,
                    "billing_offer_dialog",
                ).getOrNull()!!.skuDetails
            }.onSuccess {
                recommendationFlow.setResult(it)
            }.onFailure {
                CloudLogger.info("OFFER_ID") { it.localizedMessage.orEmpty() }
            }
        }
    }

    fun reportPromotionIds() {
        informerPointInteractor.markPromotionsSeen(collectPromotionIds(promotionsState.value))
    }

    fun getInformerPointState() = informerPointState
    fun getLastPromoDate(): Date = Preferences.getInstance().getPromotionDate()
    fun getPelsaTecState(): BannerConfig = promoManager.promoViewConfig().bannerConfig
    fun getPromotions() = promotionsState
    fun getRecommendationState() = recommendationState
    fun hasPelsaTec() = promoManager.checkEnabled()
    fun isBillingPromoEnabled(): Boolean = Preferences.getInstance().isPromotionFeatureEnabled() &&
            Preferences.getInstance().isBillingPromotionAllowed()

    fun loadPromotions() {
        promotionsJob?.cancel()
        promotionsJob = viewModelScope.launch {
            kotlin.runCatching {
                val promos = billingInfo.getBillingPromotion().getOrThrow()

                val skuDetails = skuInteractor
                    .getCloudSkuDetails(promos.map { it.unlocked.productId })
                    .getOrThrow()


                // Runs only after both lookups succeed. It launches directly in viewModelScope, so
                // cancelling promotionsJob does not cancel the recommendation load.
                loadRecommendation()
                // Pair each SKU with the last promotion that unlocks its product
                skuDetails.mapNotNull { details ->
                    promos.findLast {
                        it.unlocked.productId == details.productId
                    }?.let {
                        it to details
                    }
                }
            }.onSuccess { models ->
                promotionsFlow.value = models
                informerPointInteractor.updateInformerPointState(collectPromotionIds(models))
            }.onFailure {
                // Rethrowing keeps cancellation working, so a load cancelled by a newer call does
                // not clear the list.
                if (it is CancellationException) throw it
                // Other failures empty the list and leave the informer point unchanged.
                promotionsFlow.value = emptyList()
            }
        }
    }

    fun trackPromoViewOrPush(
        notifPreviousState: Boolean,
        notifCurrentState: Boolean,
        arguments: Bundle?,
    ) {
        // For example, two promotions, an enabled manager and a disabled billing promo give 3, so
        // promo_view is sent with count 3 and push tracking is skipped.
        val promoCount = promotionsState.value.size +
                (if (promoManager.checkEnabled()) 1 else 0) +
                (if (isBillingPromoEnabled()) 1 else 0)
        if (promoCount > 0) {
            TariffAnalytics.sendTariffEvent(
                "promo_view",
                bundleOf(
                    "count_promo" to promoCount,
                )
            )
            return
        }
        trackPushScreen(notifPreviousState, notifCurrentState, arguments)
    }

    fun trackPushScreen(
        notifPreviousState: Boolean,
        notifCurrentState: Boolean,
        arguments: Bundle?,
    ) {
        // Branch order matters. Off then on sends push_screen_allow, currently off sends
        // push_screen_view, and on both before and after sends default_view.
        when {
            notifPreviousState.not() && notifCurrentState ->
                TariffAnalytics.sendTariffEvent(
                    "push_screen_allow",
                    arguments
                )

            notifCurrentState.not() -> TariffAnalytics.sendTariffEvent(
                "push_screen_view",
                arguments
            )

            else -> TariffAnalytics.sendTariffEvent(
                "default_view",
                arguments
            )
        }
    }
}
