/*
 * Carries a validated purchase's state together with the product it belongs to; email stays null
 * when none is given.
 */
package ru.pelraro.cloud.billing.domains.huawei

import common.Configurable

import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus

data class HuaweiPurchaseValidateStatus(
    val id: String,
    val productId: String,
    val purchaseStatus: PurchaseStatus,
    val subscriptionId: String,
    val purchaseToken: String,
    val orderId: String,
    val email: String? = null
) : Configurable
