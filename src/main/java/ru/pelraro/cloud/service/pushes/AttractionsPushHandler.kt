/*
 * Reuses the deep-link promo handling of DeepLinkPushHandler as is, reporting these pushes under
 * the type and analytics tag "Attractions".
 */
package ru.pelraro.cloud.service.pushes

import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager
import ru.pelraro.cloud.ui.promo.PromoOpenScreen

class AttractionsPushHandler(
    deepLinkManager: DeepLinkManager,
    promoOpenScreen: PromoOpenScreen
) : DeepLinkPushHandler(deepLinkManager, promoOpenScreen) {
    override val analyticTag = "Attractions"

    override val pushType: String = "Attractions"
}
