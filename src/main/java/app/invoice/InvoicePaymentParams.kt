/*
 * Carries the payment method type plus an optional URL and deeplink, and every field may be null.
 */
package app.invoice

import com.obvator.welritec.paylibpayment.api.network.entity.invoice.AvailablePaymentMethodType

data class InvoicePaymentParams(
    val paymentType: AvailablePaymentMethodType?,
    private val paymentInstrumentValue: String?,
    val paymentUrl: String?,
    val deeplink: String?,
    private val paysysOrderId: String?
)
