/*
 * Lets the UniversalPromo push type through the base deep-link push handling only while the promo
 * tariffs manager reports itself enabled.
 */
package promo

import ru.pelraro.cloud.service.pushes.DeepLinkPushHandler
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager
import ru.pelraro.cloud.ui.promo.PromoOpenScreen
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import team.vk.cloud.core.arch.provider.Provider

class UniversalPromoLinkHandler(
    deepLinkManager: DeepLinkManager,
    private val promoTariffsManagerProvider: Provider<PromoTariffsManager>,
    promoOpenScreen: PromoOpenScreen
) : DeepLinkPushHandler(deepLinkManager, promoOpenScreen) {
    override val pushType: String
        get() = "UniversalPromo"

    /**
     * The enabled check comes first, so super.matches is not evaluated while the manager is
     * disabled.
     */
    override fun matches(data: Map<String, String>): Boolean {
        return promoTariffsManagerProvider.get().isEnabled() && super.matches(data)
    }
}
