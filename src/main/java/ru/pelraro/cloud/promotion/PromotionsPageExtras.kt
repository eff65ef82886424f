package ru.pelraro.cloud.promotion

import android.os.Bundle
import androidx.lifecycle.LiveData
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.ProductType
import ru.pelraro.cloud.offer.RecommendationViewModel
import ru.pelraro.cloud.ui.billing.three_btn.TariffListBaseFragment
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.Resource

/**
 * The promotions tab was chosen: the promotions now count as seen (the switcher's informer point
 * goes out).
 */
fun PromotionViewModel.onPromoSelected() {
    reportPromotionIds()
}

/**
 * Reports that the promotions were opened: a promo view, or the push screen when there is none.
 */
fun PromotionViewModel.sendPromoOpenedEvent(notifPreviousState: Boolean, notifCurrentState: Boolean, arguments: Bundle?) {
    trackPromoViewOrPush(notifPreviousState, notifCurrentState, arguments)
}

/**
 * The promo switcher row's state: whether its informer point shows.
 */
fun PromotionViewModel.getSwitcherState(): Flow<Boolean> = getInformerPointState()

/**
 * The onboarding tariff offer; the model holds none, so nothing is emitted.
 */
fun PromotionViewModel.getOnboardingOffer(): Flow<Resource<CloudSkuDetails>> = emptyFlow()

/**
 * Whether the onboarding trial is offered, as stored in preferences.
 */
fun PromotionViewModel.hasOnboardingTrial(): Boolean =
    Preferences.getInstance().isOnboardingTrialAvailable()

/**
 * End of the onboarding trial offer; no such date is held, so the epoch.
 */
fun PromotionViewModel.getOnboardingExpiredTime(): Date = Date(0L)

/**
 * Asks for the recommended offer of the source, as [RecommendationViewModel.tryLoadRecommendation]
 * does; true when billing was ready and the request was made.
 */
fun RecommendationViewModel.isSourceEnabled(source: String): Boolean = tryLoadRecommendation(source)

/**
 * The offer (id, type) picked for the user, as the recommendation delivers it.
 */
fun RecommendationViewModel.getSelectedOffer(): LiveData<Pair<String, String>> = observeRecommendation()

/**
 * The tariff list's item action: action 1 with a plan opens that plan's description.
 */
fun TariffListBaseFragment.onPurchaseResult(action: Int, position: Int, data: Any?) =
    onItemAction(action, position, data)

/**
 * The product type ("trial", "discount", "normal") read from a product id.
 */
fun CloudSkuDetails.PARSER.productTypeOf(productId: String): String = getPromoType(productId)

val ProductType.type: String
    get() = value

/**
 * Promo text of a product; the store details carry none.
 */
val CloudSkuDetails.promoText: String
    get() = ""
