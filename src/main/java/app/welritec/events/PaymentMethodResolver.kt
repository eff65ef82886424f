package app.welritec.events

import com.obvator.welritec.paylibnative.ui.analytics.a_2
import com.obvator.welritec.paylibnative.ui.widgets.paymentways.e_2
import welritec.payment.SelectedWayHolder
import app.payment4.WelritecStateManager

/**
 * Берёт метод оплаты из текущего состояния welritec, а если там его нет —
 * из выбранного способа оплаты.
 */
class PaymentMethodResolver(
    private val welritecStateManager: WelritecStateManager,
    private val paymentWaySelector: SelectedWayHolder,
) : PaymentMethodSource {

    override fun getAnalyticsPaymentMethod(): a_2? {
        // The method from the current welritec state wins; the selected way is only a fallback.
        val fromWebPath = AppBaseActivity.paymentMethodFrom(welritecStateManager.getCurrentState())
        if (fromWebPath != null) return fromWebPath
        // Null when the state gives no method and no way is selected.
        return paymentWaySelector.selectedWay.value?.toAnalyticsPaymentMethod()
    }

    /**
     * This when has no else branch, so a new e_2.a_2 constant will not compile until it is mapped
     * here.
     */
    private fun e_2.a_2.toAnalyticsPaymentMethod(): a_2 = when (this) {
        e_2.a_2.TBANK -> a_2.TBANK
        e_2.a_2.BISTRO -> a_2.BISTRO
        e_2.a_2.CARD -> a_2.CARD
        e_2.a_2.MOBILE -> a_2.MOBILE
        e_2.a_2.SBOLPAY -> a_2.SBOLPAY
        // WEBPAY has no same-named analytics value and is reported as NEW.
        e_2.a_2.WEBPAY -> a_2.NEW
    }
}
