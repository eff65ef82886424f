package payment

/**
 * Payload of the change-payment-method response: the purchase whose payment method changes and
 * the invoice issued for it.
 */
data class PaymentPayload(
    val purchaseId: String,
    val invoiceId: String,
)
