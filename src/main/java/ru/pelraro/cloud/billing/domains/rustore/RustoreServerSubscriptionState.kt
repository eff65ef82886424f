/*
 * Subscription snapshot adapted to CloudActiveProduct: the active and pending flags come from
 * purchaseStatus, and expiry comes from expireAt. Because state and purchaseStatus are var, they
 * can change after construction, and the derived flags follow.
 */
package ru.pelraro.cloud.billing.domains.rustore

import marker.Configurable

import java.util.Date

import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus
import ru.pelraro.cloud.billing.domains.product.CloudActiveProduct

data class RustoreServerSubscriptionState(
    val purchaseToken: String,
    val startAt: Long,
    val expireAt: Long,
    val productId: String,
    val order: String,
    val services: Services,
    var state: RustoreSubscriptionState?,
    var purchaseStatus: PurchaseStatus
) : Configurable, CloudActiveProduct {

    override val isActive: Boolean get() = purchaseStatus.isSuccess()

    /**
     * A new Date is built on each read, treating expireAt as epoch milliseconds.
     */
    override val productExpires: Date
        get() = Date(expireAt)

    override val isPending: Boolean get() = purchaseStatus.isPending()
}
