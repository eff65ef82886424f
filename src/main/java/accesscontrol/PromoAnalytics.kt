package accesscontrol

import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.reporting.packets.namedWithDefaults

/**
 * Event names are fixed strings, so renaming one changes the event that gets reported.
 */
object PromoAnalytics {

    @JvmStatic
    fun sendFingerprintPromoCancel() {
        report(namedWithDefaults("event_fingerprint_promo_cancel"))
    }

    @JvmStatic
    fun sendFingerprintPromoOpenSettings() {
        report(namedWithDefaults("event_fingerprint_promo_open_settings"))
    }

    @JvmStatic
    fun sendPinPromoCancel() {
        report(namedWithDefaults("event_pin_promo_cancel"))
    }

    @JvmStatic
    fun sendPinPromoOpenSettings() {
        report(namedWithDefaults("event_pin_promo_open_settings"))
    }
}
