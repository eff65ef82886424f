/*
 * Externalizable store purchase: purchase time plus nullable order id, raw JSON, signature and
 * sku.
 */
package ru.pelraro.cloud.billing.domains

import java.io.Externalizable

interface CloudPurchase : Externalizable {
    val purchaseTime: Long
    val orderId: String?
    val originalJson: String?
    val signature: String?
    val sku: String?
}
