/*
 * Decides whether to show a discount offer and loads what an offer screen needs.
 * tryLoadRecommendation first asks billing preferences whether an offer may be shown. For eligible
 * accounts, it then fetches an offer id in the background and posts that id with its source
 * through observeRecommendation. The screen then loads either a store product or a web tariff into
 * one of two state flows that start in Loading, and it reports events through the analytics
 * helpers.
 */
package ru.pelraro.cloud.offer

import android.app.Application
import access.SourceAccessGate
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import stories.ui.MutableFlag
import ru.pelraro.cloud.analytics.Monitoring
import ru.pelraro.cloud.analytics.OfferAnalytics
import ru.pelraro.cloud.analytics.OfferState
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.interactor.product.StoreProductInteractor
import ru.pelraro.cloud.billing.webview.data.WebBillingRepository
import ru.pelraro.cloud.billing.webview.data.models.WebProduct
import ru.pelraro.cloud.library.extensions.UiState
import ru.pelraro.cloud.library.extensions.setError
import ru.pelraro.cloud.library.extensions.setResult
import ru.pelraro.cloud.offer.model.RecommendationRepo
import ru.pelraro.cloud.utils.BillingPreferences
import ru.pelraro.cloud.utils.Preferences
import vk.team.cloud.logger.facade.cLogMessage

@HiltViewModel
class RecommendationViewModel @Inject constructor(
    application: Application,
    private val recommendationRepo: RecommendationRepo,
    private val storeProductInteractor: StoreProductInteractor,
    private val billingPreferences: BillingPreferences,
    private val offerAnalytics: OfferAnalytics,
    private val monitoring: Monitoring,
    private val webBillingRepository: WebBillingRepository,
    private val isUserPaidUseCase: SourceAccessGate,
) : AndroidViewModel(application) {

    private val tag = RecommendationViewModel::class.java.simpleName
    /**
     * Emits pairs of offer id and source; a pair of empty strings is posted when fetching the
     * offer id fails.
     */
    private val recommendationEvent: MutableFlag<Pair<String, String>> = MutableFlag(true)
    /**
     * This flow and mutableWebProduct start in Loading. getProductById changes only this one, and
     * getWebProductById changes only the other.
     */
    private val mutableSkuDetails = MutableStateFlow<UiState<CloudSkuDetails>>(UiState.Loading())
    val skuDetailsState = mutableSkuDetails.asStateFlow()
    private val mutableWebProduct = MutableStateFlow<UiState<WebProduct>>(UiState.Loading())
    val webProductState = mutableWebProduct.asStateFlow()

    // Maps a store offer id to the matching web billing tariff id.
    private fun toPromoCode(offerId: String): String? = when (offerId) {
        "promo_c_discount_8_1month_64gb_month" -> "W64G1m_discount_android_recommendation"
        "promo_c_discount_13_3months_64gb_3months" -> "W64G3m_discount_android_recommendation"
        "promo_c_discount_13_1month_256gb_month" -> "W256G1m_discount_android_recommendation"
        "promo_c_discount_40_1year_256gb_year" -> "W256G1y_discount_android_recommendation"
        "promo_c_discount_30_1year_64gb_year" -> "W64G1y_discount_android_recommendation"
        "promo_c_discount_18_3months_256gb_3months" -> "W256G3m_discount_android_recommendation"
        "promo_c_discount_30_1year_128gb_year" -> "W128G1y_discount_android_recommendation"
        "promo_c_discount_18_3months_128gb_3months" -> "W128G3m_discount_android_recommendation"
        "promo_c_discount_13_1month_128gb_month" -> "W128G1m_discount_android_recommendation"
        else -> null
    }

    /**
     * True only when isCorpAccount and isPddAccount are both false and the access gate does not
     * allow this class's tag. The value is read anew on each access.
     */
    private val isRecommendationAllowed: Boolean
        get() = !Preferences.getInstance().isCorpAccount && !Preferences.getInstance().isPddAccount && !isUserPaidUseCase.isSourceAllowed(tag)

    fun observeRecommendation(): LiveData<Pair<String, String>> {
        return recommendationEvent
    }

    /**
     * True means billing preferences allow an offer, not that one was fetched: the account rules
     * in loadRecommendation can still skip the request.
     */
    fun tryLoadRecommendation(source: String): Boolean {
        val shouldLoadRecommendation = isBillingReady()
        if (shouldLoadRecommendation) loadRecommendation(source)
        return shouldLoadRecommendation
    }

    fun clearBillingState() {
        billingPreferences.clearOffers()
    }

    private fun loadRecommendation(source: String) {
        // Ineligible accounts return without posting, so observers get no event at all.
        if (isRecommendationAllowed) {
            viewModelScope.launch(Dispatchers.IO) {
                val recommendation = recommendationRepo.getOfferId()
                recommendation.getOrNull()?.let {
                    // An empty id or "0" is dropped without an event, while an id such as
                    // "promo_c_discount_8_1month_64gb_month" is posted together with the source.
                    if (it.offerId.isNotEmpty() && it.offerId != "0") {
                        recommendationEvent.postValue(Pair(it.offerId, source))
                    }
                }
                // A failed fetch is logged under OFFER_ID and answered with an empty pair, so
                // observers still get a reply.
                recommendation.exceptionOrNull()?.let {
                    cLogMessage("OFFER_ID") { it.localizedMessage }
                    recommendationEvent.postValue(Pair("", ""))
                }
            }
        }
    }

    fun getProductById(offerId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                // The offer is marked as shown before the product request, so it counts as shown
                // even when the request fails.
                billingPreferences.markOfferShown()
                // A null product makes the non-null assertion throw inside runCatching, which
                // sends it to the onFailure branch and sets the error state.
                storeProductInteractor.getProduct(offerId.lowercase(), force = true, source = "billing_offer_dialog").getOrNull()!!.skuDetails
            }
                .onSuccess {
                    mutableSkuDetails.setResult(it)
                }
                .onFailure {
                    mutableSkuDetails.setError(it.message)
                }
        }
    }

    fun getWebProductById(offerId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // As in getProductById, the offer is marked as shown before the lookup.
            billingPreferences.markOfferShown()

            // Only the nine offer ids in toPromoCode map to a web tariff id; any other id is
            // passed on as an empty string.
            val promocode = toPromoCode(offerId) ?: ""

            webBillingRepository.getWebTariffById(promocode)
                .onSuccess {
                    mutableWebProduct.setResult(it)
                }
                .onFailure {
                    mutableWebProduct.setError(it.message)
                }
        }
    }

    /**
     * incrementShownCount runs before shouldShowOffer, so every call raises the count, including
     * calls that return false, and the check already sees the current call.
     */
    fun isBillingReady() = with(billingPreferences) {
        incrementShownCount()
        shouldShowOffer()
    }

    fun sendProductEvent(productId: String) =
        monitoring.reportEmptyIntroductoryPrice(productId, Preferences.getInstance().getUserId()!!)

    fun logEvent(eventName: String, place: String) {
        offerAnalytics.trackOfferEvent(eventName, place)
    }

    fun trackOfferState(offerId: String, state: OfferState, product: WebProduct, place: String) {
        offerAnalytics.trackWebOfferState(offerId, state, product, place)
    }

    /**
     * Reuses trackWebOfferPurchase with its last argument set to true, rather than sending a
     * separate shown event.
     */
    fun trackOfferShown(offerId: String, product: WebProduct, place: String) {
        offerAnalytics.trackWebOfferPurchase(offerId, product, place, true)
    }
}
