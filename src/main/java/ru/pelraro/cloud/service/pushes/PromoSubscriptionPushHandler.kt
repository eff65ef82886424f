/*
 * Accepts any push, since matches ignores the data. It shows the push unchanged as a promo
 * notification opening PromoOpenScreen, with no extra bundle and the PROMO analytics tag.
 */
package ru.pelraro.cloud.service.pushes

import android.content.Context
import ru.pelraro.cloud.service.notifications.AnalyticTag
import ru.pelraro.cloud.ui.promo.PromoOpenScreen

class PromoSubscriptionPushHandler(
    private val promoOpenScreen: PromoOpenScreen
) : BasePushHandler() {

    override fun matches(data: Map<String, String>) = true

    override val pushType = "PromoSubscription"

    override val analyticTag = AnalyticTag.PROMO.tag

    override fun handlePush(data: Map<String, String>, ctx: Context) {
        showPromoPush(
            pushBody = data,
            ctx = ctx,
            openScreen = promoOpenScreen,
            extras = null,
            analyticTag = analyticTag
        )
    }
}
