/*
 * Adapts a RuStore SDK Purchase to the CloudPurchase contract, reading order id, product id, time
 * and token straight from the wrapped object with empty-string or zero fallbacks. Serialization
 * writes the purchase as Gson JSON followed by the token, and reading rebuilds the purchase from
 * that JSON.
 */
package ru.pelraro.cloud.billing.domains.rustore

import com.google.gson.Gson

import java.io.IOException
import java.io.ObjectInput
import java.io.ObjectOutput

import ru.pelraro.cloud.billing.domains.CloudPurchase
import ru.rustore.sdk.billingclient.model.purchase.Purchase

class CloudRustorePurchase : CloudPurchase {
    /**
     * Set by the one-argument constructor or by readExternal; every getter reads it, so calling
     * one before either has run throws UninitializedPropertyAccessException.
     */
    lateinit var purchase: Purchase

    /**
     * Lets readExternal fill an empty instance.
     */
    constructor() : super()
    constructor(purchase: Purchase) : this() {
        this.purchase = purchase
    }

    fun getDeveloperPayload(): String? = purchase.developerPayload

    override val orderId: String get() = purchase.orderId ?: ""

    override val sku: String? get() = purchase.productId

    /**
     * Falls back to 0 when the purchase carries no time.
     */
    override val purchaseTime: Long get() = purchase.purchaseTime?.time ?: 0

    override fun equals(other: Any?): Boolean = purchase == other

    override fun hashCode(): Int = purchase.hashCode()

    override fun toString(): String = purchase.toString()

    override val originalJson: String get() {
        val gson = Gson()
        return gson.toJson(purchase)
    }

    /**
     * Reuses the subscription token, so the second object written by writeExternal equals
     * getSubscriptionToken().
     */
    override val signature: String get() = purchase.subscriptionToken ?: ""

    fun getSubscriptionToken(): String = purchase.subscriptionToken ?: ""

    @Throws(IOException::class)
    override fun writeExternal(output: ObjectOutput) {
        output.writeObject(originalJson)
        output.writeObject(signature)
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    override fun readExternal(input: ObjectInput) {
        val jsonPurchase = input.readObject() as String
        val gson = Gson()
        try {
            purchase = gson.fromJson(jsonPurchase, Purchase::class.java)
        } catch (e: Exception) {
        }
    }
}
