/*
 * Reports analytics events for the new promo splash screen, with one reportPacket call per
 * tracking function. Click, close and show send a bare named event. The deeplink-ignored,
 * will-be-shown and already-paid events carry a tariff_id parameter, and the error event carries
 * an exception parameter. Every parameter value goes through valueOrNone first, so nullable inputs
 * always become a non-null string.
 */
package ru.pelraro.cloud.promo.splash.newpromo

import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket

object NewPromoSplashTracker {

    /**
     * Maps null to "none" and any blank string to "empty", so null and blank values stay distinct
     * in reports. Because isBlank is also true for "", both "" and "  " give "empty". Any other
     * value passes through unchanged.
     */
    fun String?.valueOrNone(): String =
        when {
            this == null -> "none"
            isBlank() -> "empty"
            isEmpty() -> "empty"
            else -> this
        }

    fun trackDeeplinkIgnored(tariffId: String?) {
        reportPacket(
            ReportDsl.namedWithParams(
                name = "new_promo_splash_screen_deeplink_ignored",
                params = mapOf("tariff_id" to tariffId.valueOrNone())
            )
        )
    }
    /**
     * The exception's simple class name is sent, not its message. An anonymous Throwable subclass
     * has a null simpleName, so it is reported as "none".
     */
    fun trackError(error: Throwable) {
        reportPacket(
            ReportDsl.namedWithParams(
                name = "new_promo_splash_screen_error",
                params = mapOf("exception" to error::class.simpleName.valueOrNone())
            )
        )
    }

    fun trackClick() {
        reportPacket(ReportDsl.namedWithDefaults("new_promo_splash_screen_click"))
    }

    fun trackClose() {
        reportPacket(ReportDsl.namedWithDefaults("new_promo_splash_screen_close"))
    }

    fun trackShow() {
        reportPacket(ReportDsl.namedWithDefaults("new_promo_splash_screen_show"))
    }

    fun trackWillBeShown(tariffId: String?) {
        reportPacket(
            ReportDsl.namedWithParams(
                name = "new_promo_splash_screen_will_be_shown",
                params = mapOf("tariff_id" to tariffId.valueOrNone())
            )
        )
    }

    fun trackUserAlreadyPaid(tariffId: String?) {
        reportPacket(
            ReportDsl.namedWithParams(
                name = "new_promo_splash_screen_user_already_paid",
                params = mapOf("tariff_id" to tariffId.valueOrNone())
            )
        )
    }
}
