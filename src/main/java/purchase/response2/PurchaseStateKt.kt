/*
 * Maps each purchase state to the lowercase string that stands for it on the wire.
 */
package purchase.response2

import com.obvator.welritec.paylibpayment.api.network.entity.purchases.PurchaseState

/**
 * The when has no else branch, so adding a state without a string here stops compilation.
 */
internal fun PurchaseState.toWireString(): String = when (this) {
    PurchaseState.CREATED -> "created"
    PurchaseState.INVOICE_CREATED -> "invoice_created"
    PurchaseState.CONFIRMED -> "confirmed"
    PurchaseState.PAID -> "paid"
    PurchaseState.PAUSED -> "paused"
    PurchaseState.CANCELLED -> "cancelled"
    PurchaseState.CONSUMED -> "consumed"
    PurchaseState.CLOSED -> "closed"
    PurchaseState.TERMINATED -> "terminated"
}
