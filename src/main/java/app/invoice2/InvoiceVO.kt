/*
 * Plain invoice values carried into the screen through InvoiceDetailsViewState.invoice, with no
 * logic of their own.
 */
package app.invoice2

import com.obvator.welritec.paylibpayment.api.domain.entity.Invoice
import com.obvator.welritec.paylibpayment.api.domain.entity.PaymentWay

data class InvoiceVO(
    val invoiceId: String,
    val icon: String?,
    val title: String,
    val visibleAmount: String,
    val hasValidCards: Boolean,
    val paymentWays: List<PaymentWay>,
    val paymentActionByCard: String,
    val loyaltyInfoState: Invoice.LoyaltyInfoState,
)
