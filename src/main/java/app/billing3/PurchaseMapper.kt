/*
 * Converts the app's Purchase2 into the RuStore billing client's Purchase, field by field. Most
 * values are copied directly. The two enum fields are translated with exhaustive when expressions:
 * null stays null, and a source constant without a counterpart becomes null. The final argument is
 * built from invoiceId and the caller's index.
 */
package app.billing3

import app.purchase.Purchase2
import com.obvator.welritec.paylibpayment.api.network.entity.products.ProductType
import com.obvator.welritec.paylibpayment.api.network.entity.purchases.PurchaseState
import ru.rustore.sdk.billingclient.model.purchase.Purchase

object PurchaseMapper {
    /**
     * Lets Java callers invoke PurchaseMapper.toPurchase directly, without going through INSTANCE.
     */
    @JvmStatic
    fun toPurchase(purchase: Purchase2, index: Long): Purchase {
        return Purchase(
            purchaseId = purchase.purchaseId,
            productId = purchase.productId,
            productType = when (purchase.productType) {
                // Each when is used as an expression over the enum, so adding a constant to the
                // source enum stops compilation until a branch is added here.
                null -> null
                ProductType.NON_CONSUMABLE -> ru.rustore.sdk.billingclient.model.product.ProductType.NON_CONSUMABLE
                ProductType.CONSUMABLE -> ru.rustore.sdk.billingclient.model.product.ProductType.CONSUMABLE
                ProductType.SUBSCRIPTION -> ru.rustore.sdk.billingclient.model.product.ProductType.SUBSCRIPTION
                // APPLICATION has no RuStore product type, so such purchases are reported with a
                // null productType.
                ProductType.APPLICATION -> null
            },
            invoiceId = purchase.invoiceId,
            description = purchase.description,
            purchaseTime = purchase.purchaseTime,
            developerPayload = purchase.developerPayload,
            amountLabel = purchase.amountLabel,
            quantity = purchase.quantity,
            currency = purchase.currency,
            amount = purchase.amount,
            purchaseState = when (purchase.purchaseState) {
                // The nine non-null states map one-to-one by name.
                null -> null
                PurchaseState.CONFIRMED -> ru.rustore.sdk.billingclient.model.purchase.PurchaseState.CONFIRMED
                PurchaseState.CREATED -> ru.rustore.sdk.billingclient.model.purchase.PurchaseState.CREATED
                PurchaseState.PAID -> ru.rustore.sdk.billingclient.model.purchase.PurchaseState.PAID
                PurchaseState.INVOICE_CREATED -> ru.rustore.sdk.billingclient.model.purchase.PurchaseState.INVOICE_CREATED
                PurchaseState.CANCELLED -> ru.rustore.sdk.billingclient.model.purchase.PurchaseState.CANCELLED
                PurchaseState.CONSUMED -> ru.rustore.sdk.billingclient.model.purchase.PurchaseState.CONSUMED
                PurchaseState.CLOSED -> ru.rustore.sdk.billingclient.model.purchase.PurchaseState.CLOSED
                PurchaseState.TERMINATED -> ru.rustore.sdk.billingclient.model.purchase.PurchaseState.TERMINATED
                PurchaseState.PAUSED -> ru.rustore.sdk.billingclient.model.purchase.PurchaseState.PAUSED
            },
            orderId = purchase.orderId,
            purchase.invoiceId?.let { "$it.${index}" }
        )
    }
}
