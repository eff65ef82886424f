package ru.pelraro.cloud.analytics

import android.os.Bundle

/**
 * Events of the promotions page; they go out in the tariff group, as the page's other events do.
 */
object PromotionAnalytics {

    fun sendEvent(eventName: String, arguments: Bundle?) {
        TariffAnalytics.sendTariffEvent(eventName, arguments)
    }

    /**
     * A payment event carrying the tariff (product id) paid for.
     */
    fun sendPaymentEvent(eventName: String, arguments: Bundle?, tariffName: String) {
        TariffAnalytics.sendTariffEvent(eventName, arguments, tariffName)
    }
}
