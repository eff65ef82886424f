package app.welritec.events

import com.obvator.welritec.paylibnative.ui.analytics.a_2

/**
 * Источник текущего выбранного метода оплаты в терминах welritec
 * ([a_2]).
 */
fun interface PaymentMethodSource {
    /**
     * Returns null when no payment method can be determined.
     */
    fun getAnalyticsPaymentMethod(): a_2?
}
