/*
 * Wraps a Play Billing ProductDetails as a CloudSkuDetails. It works out the period, storage size,
 * trial length and product type once, in resolveFields, and reads prices from the details each
 * time they are asked for. The two constructors that take details store them with an item type and
 * then call resolveFields, which fills the lateinit fields the getters rely on. The no-arg
 * constructor leaves those fields unset until readExternal runs. Derived values look only at the
 * first subscription offer and mostly at its first pricing phase.
 */
package ru.pelraro.cloud.billing.domains.google

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.google.gson.Gson
import java.io.ObjectInput
import java.io.ObjectOutput
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.ProductType
import ru.pelraro.cloud.billing.domains.product.ProductPeriod

class CloudGoogleSkuDetails : CloudSkuDetails {

    override val productType: ProductType
        get() = mProductType
    override var spaceSizeGb: Int = 0
        private set
    var trialDaysDuration: Int = 0
        private set
    private var trialPeriodString: String? = null
    private lateinit var mPeriod: ProductPeriod
    private lateinit var mProductType: ProductType
    private lateinit var mItemType: String
    private lateinit var mDetails: ProductDetails

    companion object;

    /**
     * Leaves mPeriod, mProductType, mItemType and mDetails unset, so getters that read them throw
     * until readExternal succeeds.
     */
    constructor()

    /**
     * Defaults the item type to subscriptions.
     */
    constructor(details: ProductDetails) : this(BillingClient.ProductType.SUBS, details)

    constructor(itemType: String, details: ProductDetails) {
        this.mItemType = itemType
        this.mDetails = details
        resolveFields()
    }

    // Derives period, size, trial and product type from the product details
    private fun resolveFields() {
        // Matches the period code without regard to case; an empty code, which comes from having
        // no offer or no phases, or any code not listed here, becomes MONTHLY.
        mPeriod = findSubscriptionBillingPeriod(mDetails).let {
            when {
                it.equals(ProductPeriod.YEARLY.periodCode, true) -> ProductPeriod.YEARLY
                it.equals(ProductPeriod.MONTH_3.periodCode, true) -> ProductPeriod.MONTH_3
                it.equals(ProductPeriod.WEEK_2.periodCode, true) -> ProductPeriod.WEEK_2
                it.equals(ProductPeriod.WEEKLY.periodCode, true) -> ProductPeriod.WEEKLY
                else -> ProductPeriod.MONTHLY
            }
        }

        spaceSizeGb = CloudSkuDetails.parseSizeGb(mDetails.productId)

        trialPeriodString = findTrialBillingPeriod(mDetails)

        // Gives zero days when there is no free first phase.
        trialDaysDuration = trialPeriodString?.let { CloudSkuDetails.parsePeriodDays(it) } ?: 0

        // TRIAL needs a free first phase lasting a positive number of days. Otherwise DISCOUNT
        // needs a first phase with a cycle count, a recurrence that is not infinite and a period
        // that parses to more than zero days. Anything else is NORMAL.
        mProductType = when {
            trialPeriodString == null || trialDaysDuration <= 0 -> {
                when {
                    findBillingCycleCount(mDetails) == null -> ProductType.NORMAL
                    findDiscountBillingPeriod(mDetails) == null -> ProductType.NORMAL
                    else -> {
                        if (CloudSkuDetails.parsePeriodDays(findDiscountBillingPeriod(mDetails) ?: "") > 0)
                            ProductType.DISCOUNT
                        else
                            ProductType.NORMAL
                    }
                }
            }
            else -> ProductType.TRIAL
        }
    }

    /**
     * Returns the first phase's period only when that phase costs zero micros; a paid first phase
     * gives null.
     */
    private fun findTrialBillingPeriod(productDetails: ProductDetails): String? {
        return productDetails.subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.takeIf { it.priceAmountMicros == 0L }
            ?.billingPeriod
    }

    /**
     * Null when there is no offer or no phase, or when the first phase itself has no cycle count.
     */
    private fun findBillingCycleCount(productDetails: ProductDetails): Int? {
        return productDetails.subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.billingCycleCount
    }

    private fun findDiscountBillingPeriod(productDetails: ProductDetails): String? {
        return productDetails.subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList?.firstOrNull()
            ?.takeIf { it.recurrenceMode != ProductDetails.RecurrenceMode.INFINITE_RECURRING }
            ?.billingPeriod
    }

    /**
     * A free first phase gives that phase's own period; otherwise the last phase's period is used.
     * The early return exits the whole function with an empty string when the phase list is empty.
     */
    private fun findSubscriptionBillingPeriod(productDetails: ProductDetails): String {
        return productDetails.subscriptionOfferDetails?.firstOrNull()
            ?.let { offerDetails ->
                offerDetails.pricingPhases?.pricingPhaseList?.run {
                    val phase = firstOrNull() ?: return ""
                    if (phase.priceAmountMicros == 0L) phase.billingPeriod
                    else lastOrNull()?.billingPeriod
                }
            }
            ?: ""
    }

    val details: ProductDetails
        get() = mDetails

    /**
     * Unlike price, which reads the first offer, this reads the last offer's last phase.
     */
    override val currencyCode: String
        get() = details.subscriptionOfferDetails
            ?.lastOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.priceCurrencyCode
            ?: ""
    val description: String get() = details.description
    override val introPriceMicros: Long
        get() = details.subscriptionOfferDetails
            ?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceAmountMicros
            ?: 0L
    /**
     * Builds JSON by reflecting over ProductDetails with a new Gson instance on each call.
     */
    override val originalJson: String
        get() {
            val gson = Gson()
            return gson.toJson(details)
        }
    override val periodMonths: Int get() = mPeriod.value
    /**
     * Reads the last phase of the first offer, which is the price after any intro phase.
     */
    override val price: String
        get() {
            return details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList
                ?.lastOrNull()?.formattedPrice ?: ""
        }
    override val priceMicros: Long
        get() {
            return details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList
                ?.lastOrNull()?.priceAmountMicros ?: 0L
        }
    override val productId: String
        get() {
            return details.productId
        }
    override val subscriptionPeriod: ProductPeriod get() = mPeriod
    override val subscriptionPeriodString: String
        get() = findSubscriptionBillingPeriod(details)
    val title: String get() = details.title
    override val trialPeriod: ProductPeriod? get() = ProductPeriod.findByPeriodCode(trialPeriodString)
    val type: String get() = details.productType
    override val isCurrencyRub: Boolean
        get() = currencyCode.equals("RUB", true)
    override val isCurrencyUSD: Boolean
        get() = currencyCode.equals("USD", true)

    /**
     * Gives the formatted price of a first phase that does not recur forever, and an empty string
     * when the first phase is the recurring one.
     */
    override val promoTariffName: String get() = details.subscriptionOfferDetails
        ?.firstOrNull()
        ?.pricingPhases?.pricingPhaseList?.firstOrNull()
        ?.takeIf { it.recurrenceMode != ProductDetails.RecurrenceMode.INFINITE_RECURRING }?.formattedPrice ?: ""

    /**
     * Reads the fields in the order writeExternal wrote them. Any exception from parsing or
     * resolving is swallowed, which leaves mDetails or the derived fields unset.
     */
    override fun readExternal(input: ObjectInput) {
        mItemType = input.readObject() as String
        val json = input.readObject() as String
        val gson = Gson()
        try {
            mDetails = gson.fromJson(json, ProductDetails::class.java)
            resolveFields()
        } catch (e: Exception) {
        }
    }

    /**
     * The item type goes first, and readExternal depends on that order.
     */
    override fun writeExternal(output: ObjectOutput) {
        output.writeObject(mItemType)
        val gson = Gson()
        output.writeObject(gson.toJson(mDetails))
    }
}
