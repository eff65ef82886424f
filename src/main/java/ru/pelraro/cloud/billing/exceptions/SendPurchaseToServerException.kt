/*
 * Wraps a cause together with the purchases it concerns. Its message puts the cause's message on
 * the first line, then every purchase's originalJson joined with no separator.
 */
package ru.pelraro.cloud.billing.exceptions

import ru.pelraro.cloud.billing.domains.CloudPurchase

class SendPurchaseToServerException(throwable: Throwable, val purchases: List<CloudPurchase>) : Exception(throwable) {

    override val message: String? get() {
        var purchasesToString = ""
        for (purchase in purchases) {
            purchasesToString += purchase.originalJson
        }

        return super.message?.let {
            "$it\n$purchasesToString"
        } ?: run {
            purchasesToString
        }
    }
}
