/*
 * Wraps a RuStore SDK Product as CloudSkuDetails. deriveSkuFields computes the period, space size,
 * trial days and product type once, either at construction or after readExternal, and the getters
 * return those cached values or read the Product directly. Serialization writes the item type and
 * then the product's Gson JSON. Reading restores both and runs the derivation again, so the cached
 * fields match the restored product.
 */
package ru.pelraro.cloud.billing.domains.rustore

import com.google.gson.Gson

import java.io.IOException
import java.io.ObjectInput
import java.io.ObjectOutput

import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.ProductType
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.rustore.sdk.billingclient.model.product.Product

class CloudRustoreSkuDetails : CloudSkuDetails {
    private lateinit var mItemType: String
    private lateinit var mDetails: Product

    private lateinit var mPeriod: ProductPeriod
    private lateinit var mProductType: ProductType

    private var mSpaceSizeGb: Int = 0
    private var trialDays: Int = 0
    private var mTrialPeriod: String? = null

    constructor() : super()

    /**
     * Defaults the item type to "subs".
     */
    constructor(details: Product) : this("subs", details)

    constructor(itemType: String, details: Product) : this() {
        this.mItemType = itemType
        this.mDetails = details
        // This must run after mDetails is assigned, because the derivation reads it.
        deriveSkuFields()
    }

    // Derives period, space size, trial days and product type from the product details.
    private fun deriveSkuFields() {
        val sub = mDetails.subscription
        val sp     = sub?.subscriptionPeriod
        // Months come from the subscription period when there is one, otherwise from the
        // free-trial period. Without a subscription the value is 0.
        val months = if (sub != null && sp != null) {
            sp.months
        } else {
            mDetails.subscription?.freeTrialPeriod?.months ?: 0
        }
        // Only 1, 3 and 12 map to distinct periods. Any other count, such as 0 or 6, falls back to
        // MONTHLY.
        mPeriod = when (months) {
            1 -> ProductPeriod.MONTHLY
            3 -> ProductPeriod.MONTH_3
            12-> ProductPeriod.YEARLY
            else  -> ProductPeriod.MONTHLY
        }

        mSpaceSizeGb = CloudSkuDetails.PARSER.parseSizeGb(mDetails.productId)

        trialDays = mDetails.subscription?.freeTrialPeriod?.days?: 0

        // A trial takes precedence over an intro price. With 7 trial days the product is TRIAL.
        // With 0 trial days and an intro period of 30 days it is DISCOUNT. An intro period of 0
        // days stays NORMAL.
        mProductType = when {
            trialDays > 0 -> ProductType.TRIAL
            mDetails.subscription?.introductoryPricePeriod != null -> {

                val introductoryPricePeriod = mDetails.subscription?.introductoryPricePeriod?.days ?: 0
                if (introductoryPricePeriod > 0) ProductType.DISCOUNT else ProductType.NORMAL
            }

            else -> ProductType.NORMAL
        }

    }

    override val currencyCode: String get() {
        return mDetails.currency ?: ""
    }

    override val introPriceMicros: Long get() {
        // Gives 0 when the subscription has no introductory amount.
        return mDetails.subscription?.introductoryPriceAmount?.toLong() ?: 0L
    }

    override val originalJson: String get() {
        val gson = Gson()
        return gson.toJson(mDetails)
    }

    override val periodMonths: Int get() {
        return mPeriod.value
    }

    /**
     * Divides the stored price by 100 and formats it as text, giving an empty string when the
     * product has no price.
     */
    override val price: String get() {
        return mDetails.price?.let { (it / 100).toString() } ?: ""
    }

    /**
     * Returns the stored price unscaled, unlike price, which divides by 100.
     */
    override val priceMicros: Long get() {
        return mDetails.price?.toLong() ?: 0L
    }

    override val productId: String get() = mDetails.productId

    override val productType: ProductType get() {
        return mProductType
    }

    override val spaceSizeGb: Int get() {
        return mSpaceSizeGb
    }

    override val subscriptionPeriod: ProductPeriod get() {
        return mPeriod
    }

    override val subscriptionPeriodString: String get() {
        // Calling toString on the nullable chain yields the text "null" when there is no
        // subscription period.
        return mDetails.subscription?.subscriptionPeriod?.months.toString()
    }

    override val trialPeriod: ProductPeriod? get() {
        return ProductPeriod.findByPeriodCode(mTrialPeriod)
    }

    override val isCurrencyRub: Boolean get() {
        // The comparison ignores case, so "rub" also matches.
        return currencyCode.equals("RUB", true)
    }

    override val isCurrencyUSD: Boolean get() {
        return currencyCode.equals("USD", true)
    }

    @Throws(IOException::class)
    override fun writeExternal(output: ObjectOutput) {
        // readExternal reads the values back in this order: item type first, then JSON.
        output.writeObject(mItemType)
        output.writeObject(originalJson)
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    override fun readExternal(input: ObjectInput) {
        mItemType = input.readObject() as String
        val jsonDetails = input.readObject() as String
        val gson = Gson()
        try {
            mDetails =  gson.fromJson(jsonDetails, Product::class.java)
            // Re-derives the cached fields from the restored product.
            deriveSkuFields()
        } catch (e: Exception) {
        }
    }

    override val promoTariffName: String get() {
        // Gives an empty string when there is no introductory price.
        return mDetails.subscription?.introductoryPrice ?: ""
    }

    companion object
}
