package promostatus

import app.promo3.InfoBlockTimer
import ru.pelraro.cloud.promo.items.ui.BaseInfoBlock

/**
 * Decides whether the promo (save tariff) info block may show: a remote config is set, the
 * subscription promo applies or the promo tariff is allowed (as the promo splash condition
 * checks), and the block's show timer allows it again.
 */
class PromoStatusTracker(private val timer: InfoBlockTimer) {

    fun isAllowed(config: String?, shouldShowSubscriptionPromo: Boolean, isPromoAllowed: Boolean): Boolean =
        !config.isNullOrBlank() &&
            (shouldShowSubscriptionPromo || isPromoAllowed) &&
            timer.shouldShow(BaseInfoBlock.TYPE.PROMO_SAVE_TARIFF)
}
