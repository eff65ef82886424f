package app.purchase

import com.obvator.welritec.paylibpayment.api.network.entity.products.ProductType
import com.obvator.welritec.paylibpayment.api.network.entity.purchases.PurchaseState
import java.util.Date

/**
 * A purchase as the payment service reports it (purchase list and purchase info responses);
 * PurchaseMapper turns it into the billing client's Purchase field by field.
 */
data class Purchase2(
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
)
