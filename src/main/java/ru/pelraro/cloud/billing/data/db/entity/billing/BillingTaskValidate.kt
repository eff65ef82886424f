/*
 * Holds one purchase to validate: token, order, subscription and product ids, plus a mutable task
 * id and status. createdBy defaults to construction time in milliseconds.
 */
package ru.pelraro.cloud.billing.data.db.entity.billing

import markers.Configurable

import java.io.Serializable

import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus

class BillingTaskValidate (
    val purchaseToken : String,
    var taskId : String,
    var status: PurchaseStatus,
    val subscriptionId: String,
    val orderId : String,
    var productId: String,
    var createdBy : Long = System.currentTimeMillis()
) : Serializable, Configurable
