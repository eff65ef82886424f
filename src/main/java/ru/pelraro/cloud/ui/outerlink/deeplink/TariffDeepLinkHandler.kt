package ru.pelraro.cloud.ui.outerlink.deeplink

import ru.pelraro.cloud.ui.billing.BillingBoot
import ru.pelraro.cloud.ui.views.MainActivity

/** Opens the tariff a deep link names again (e.g. after a failed load); without one, the tariffs. */
object TariffDeepLinkHandler {
    @JvmStatic
    fun open(activity: MainActivity, token: String?, billingBoot: BillingBoot, provider: Any?) {
        if (token.isNullOrEmpty()) {
            billingBoot.openBillingScreen(activity, null, "deeplink_tariff")
        } else {
            activity.openDeeplinkTariff(token, "deeplink_tariff")
        }
    }
}
