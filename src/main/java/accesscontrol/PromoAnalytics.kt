/*
 * Sends fingerprint and PIN promo cancel or open-settings events, each built by namedWithDefaults
 * and sent at once by report.
 */
package accesscontrol

import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.reporting.packets.namedWithDefaults

object PromoAnalytics {

    @JvmStatic
    fun sendFingerprintPromoCancel() {
        namedWithDefaults("event_fingerprint_promo_cancel").report()
    }

    @JvmStatic
    fun sendFingerprintPromoOpenSettings() {
        namedWithDefaults("event_fingerprint_promo_open_settings").report()
    }

    @JvmStatic
    fun sendPinPromoCancel() {
        namedWithDefaults("event_pin_promo_cancel").report()
    }

    @JvmStatic
    fun sendPinPromoOpenSettings() {
        namedWithDefaults("event_pin_promo_open_settings").report()
    }
}
