/*
 * Result pairing a product and purchase token with the PurchaseStatus found for them.
 */
package ru.pelraro.cloud.billing.domains.rustore

import marker.Configurable

import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus

data class RustoreValidateStatus(
    val productId: String,
    val purchaseToken: String,
    val purchaseStatus: PurchaseStatus
): Configurable
