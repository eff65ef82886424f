/*
 * Pairs a purchase state with an optional trace ID as a value.
 */
package app.payment2

import com.obvator.welritec.paylibpayment.api.network.entity.purchases.PurchaseState

data class PurchaseStatePayload(
        val state: PurchaseState,
        val traceId: String?,
)
