/*
 * Holds a server subscription together with its parsed state and purchase status, and exposes it
 * as a cloud active product.
 */
package ru.pelraro.cloud.billing.domains.google

import markers.Configurable

import java.util.Date

import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus
import ru.pelraro.cloud.billing.domains.product.CloudActiveProduct

data class GoogleServerSubscriptionState(
    val purchaseToken: String,
    val startAt: Long,
    val expireAt: Long,
    val productId: String,
    val order: String,
    val services: Services,
    var state: GoogleSubscriptionState?,
    var purchaseStatus: PurchaseStatus
) : Configurable, CloudActiveProduct {
    /**
     * Date(Long) takes milliseconds since the epoch, so expireAt is read as milliseconds.
     */
    override val productExpires: Date
        get() = Date(expireAt)

    /**
     * Active and pending come only from purchaseStatus; state plays no part.
     */
    override val isActive: Boolean get() = purchaseStatus.isSuccess()

    override val isPending: Boolean get() = purchaseStatus.isPending()
}
