/*
 * Groups the product, subscription, token and order identifiers of one Huawei purchase.
 */
package ru.pelraro.cloud.billing.domains.huawei

import model.Configurable

data class HuaweiPurchaseValidate(
    val productId: String,
    val subscriptionId: String,
    val purchaseToken: String,
    val orderId: String
) : Configurable
