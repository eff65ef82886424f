/*
 * Reuses the deep-link promo handling of DeepLinkPushHandler, reporting these pushes under the
 * type and analytics tag "Map".
 */
package ru.pelraro.cloud.service.pushes

import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager
import ru.pelraro.cloud.ui.promo.PromoOpenScreen

class MapPushHandler(
    deepLinkManager: DeepLinkManager,
    promoOpenScreen: PromoOpenScreen
) : DeepLinkPushHandler(deepLinkManager, promoOpenScreen) {

    override val analyticTag = "Map"

    override val pushType: String = "Map"
}
