/*
 * Bundles a payment AsyncResult, an optional invoice, three flags and an optional message; copy()
 * yields changed states.
 */
package payment.view

import app.invoice2.InvoiceVO
import app.payment3.AsyncResult

data class PaymentViewState(
    val paymentState: AsyncResult<Unit>,
    val invoice: InvoiceVO?,
    val showCards: Boolean,
    val needToLoadBrandInfo: Boolean,
    val isSandbox: Boolean,
    val loadingUserMessage: String?,
)
