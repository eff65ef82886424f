/*
 * A closed set of polling outcomes that PaymentErrorNavigator dispatches on. Each variant carries
 * its own payload plus the long-polling flag that decides the error screen's request mode.
 */
package app.payment.routing

import app.payment2.PurchaseStatePayload
import app.payment3.PaymentStatusPayload
import com.obvator.welritec.paylibnative.ui.screens.deeplinkresult.c_2

/**
 * Subclasses both override isLongPolling and pass it to this constructor, so the base and
 * overriding values match.
 */
internal sealed class PollingResult(
    open val isLongPolling: Boolean
) {
    /**
     * Idle is never long polling and carries no payload, so its error screen comes entirely from
     * mapper defaults.
     */
    object Idle : PollingResult(false)

    data class WithThrowable(
        val throwable: Throwable?,
        override val isLongPolling: Boolean
    ) : PollingResult(isLongPolling)

    data class WithDeeplinkResultState(
        val state: c_2,
        override val isLongPolling: Boolean
    ) : PollingResult(
        isLongPolling = isLongPolling
    )

    data class WithPaymentStatusPayload(
        val payload: PaymentStatusPayload,
        override val isLongPolling: Boolean
    ) : PollingResult(isLongPolling)

    data class WithPurchaseStatePayload(
        val payload: PurchaseStatePayload,
        override val isLongPolling: Boolean
    ) : PollingResult(isLongPolling)
}
