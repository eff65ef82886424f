// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// A purchase as the store keeps it.
package ru.rustore.sdk.billingclient.model.purchase

import java.util.Date
import ru.rustore.sdk.billingclient.model.product.ProductType

enum class PurchaseState { CREATED, INVOICE_CREATED, CONFIRMED, PAID, CANCELLED, CONSUMED, CLOSED, TERMINATED, PAUSED }

data class Purchase(
    val purchaseId: String?,
    val productId: String,
    val productType: ProductType?,
    val invoiceId: String?,
    val description: String?,
    val purchaseTime: Date?,
    val developerPayload: String?,
    val amountLabel: String?,
    val quantity: Int?,
    val currency: String?,
    val amount: Int?,
    val purchaseState: PurchaseState?,
    val orderId: String?,
    val subscriptionToken: String?,
)

/** How a payment ended: paid, or not. */
sealed class PaymentResult {
    data class Success(val purchaseId: String, val productId: String) : PaymentResult()
    data object Cancelled : PaymentResult()
}
