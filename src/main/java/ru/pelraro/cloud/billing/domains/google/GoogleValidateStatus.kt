/*
 * Pairs a product and purchase token with the purchase status that a validation returned.
 */
package ru.pelraro.cloud.billing.domains.google

import markers.Configurable

import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus

data class GoogleValidateStatus(
    val productId: String,
    val purchaseToken: String,
    val purchaseStatus: PurchaseStatus
) : Configurable
