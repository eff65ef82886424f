/*
 * Handles deep-link pushes like DeepLinkPushHandler, but claims them only when no pass code is
 * stored. The deep-link check runs first, so DeepLinkManager sees the URI even when a stored pass
 * code then rejects the push.
 */
package ru.pelraro.cloud.service.pushes

import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager
import ru.pelraro.cloud.ui.promo.PromoOpenScreen
import ru.pelraro.cloud.utils.Preferences

class PassCodePushHandler(
    deepLinkManager: DeepLinkManager,
    promoOpenScreen: PromoOpenScreen
) : DeepLinkPushHandler(deepLinkManager, promoOpenScreen) {

    override fun matches(data: Map<String, String>) =
        super.matches(data) && Preferences.getInstance().getPassCode().isNullOrEmpty()

    override val analyticTag = "PassCode"

    override val pushType: String = "PassCode"
}
