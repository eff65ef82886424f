/*
 * Server-side state of a Huawei subscription, exposed as a cloud active product. Expiry comes from
 * expireAt, while active and pending are both read from the mutable purchaseStatus, so changing
 * that status changes both answers.
 */
package ru.pelraro.cloud.billing.domains.huawei

import model.Configurable
import java.util.Date
import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus
import ru.pelraro.cloud.billing.domains.product.CloudActiveProduct

/**
 * это серверный стейт подписки
 * */
data class HuaweiServerSubscriptionState(
    val id: String,
    val startAt: Long,
    val expireAt: Long,
    val productId: String,
    val order: String,
    val subscriptionId: String,
    val services: Services,
    var purchaseStatus: PurchaseStatus
):Configurable, CloudActiveProduct {

    /**
     * expireAt goes straight into Date, so it must be epoch milliseconds.
     */
    override val productExpires: Date get() {
        return Date(expireAt)
    }

    override val isActive: Boolean get() {
        return purchaseStatus.isSuccess()
    }

    override val isPending: Boolean get() {
        return purchaseStatus.isPending()
    }


}
