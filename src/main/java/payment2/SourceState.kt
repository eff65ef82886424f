/*
 * Describes what a payment started from: a product, an application, a bare invoice, or a payment
 * method change, and every variant carries an invoiceId.
 */
package payment2

sealed class SourceState {
    /**
     * Private developerPayload is still part of equals, hashCode, toString and copy.
     */
    data class Product(
        val invoiceId: String,
        val purchaseId: String,
        val productId: String,
        val orderId: String?,
        val quantity: Int?,
        private val developerPayload: String?
    ) : SourceState()

    data class Application(
        val applicationId: String,
        val invoiceId: String,
        val purchaseId: String,
        private val developerPayload: String?
    ) : SourceState()

    data class Invoice(
        val invoiceId: String
    ) : SourceState()

    /**
     * Links the purchase being replaced, oldPurchaseId, with its new purchaseId.
     */
    data class PaymentMethodChangeState(
        val invoiceId: String,
        val oldPurchaseId: String,
        val purchaseId: String
    ) : SourceState()
}
