/*
 * Wraps a Play Billing Purchase as a CloudPurchase and forwards each property to it. An instance
 * comes either from the secondary constructor or from the empty constructor followed by
 * readExternal, which rebuilds the Purchase from the JSON and signature that writeExternal stored.
 */
package ru.pelraro.cloud.billing.domains.google

import com.android.billingclient.api.Purchase
import java.io.ObjectInput
import java.io.ObjectOutput
import ru.pelraro.cloud.billing.domains.CloudPurchase
import ru.pelraro.cloud.billing.listeners.BillingAnalyticsReporter

class CloudGooglePurchase() : CloudPurchase {

    /**
     * Stays unset after the no-arg constructor, so reading any property before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var purchase: Purchase

    /**
     * An empty SKU list makes first() throw NoSuchElementException.
     */
    override val sku: String get() {
        // Only the first SKU is used; purchases carrying several are reported
        return if (purchase.skus.size > 1) {
            BillingAnalyticsReporter.onSkusLoaded(purchase.skus)
            purchase.skus.first()
        } else {
            purchase.skus.first()
        }
    }

    val developerPayload: String? get() = purchase.developerPayload

    val purchaseToken: String get() = purchase.purchaseToken

    override val purchaseTime: Long get() = purchase.purchaseTime

    override val originalJson: String get() {
        return purchase.originalJson
    }

    override val signature: String get() {
        return purchase.signature
    }

    override fun equals(other: Any?): Boolean {
        return purchase == other
    }

    override fun hashCode(): Int {
        return purchase.hashCode()
    }

    override val orderId: String get() {
        // A null order ID becomes an empty string.
        return purchase.orderId ?: ""
    }

    override fun writeExternal(output: ObjectOutput) {
        // The write order, JSON then signature, must match the order in which readExternal reads
        // them back.
        output.writeObject(originalJson)
        output.writeObject(signature)
    }

    override fun readExternal(input: ObjectInput) {
        val json = input.readObject() as String
        val signature = input.readObject() as String
        purchase = Purchase(json, signature)
    }
    override fun toString(): String {
        return purchase.toString()
    }

    constructor(purchase: Purchase) : this() {
        this.purchase = purchase
    }

}
