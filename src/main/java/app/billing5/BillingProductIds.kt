package app.billing5

/**
 * Product, subscription and tariff identifiers used by billing code.
 */
interface BillingProductIds {
    fun getProductId(): String
    fun getSubscriptionId(): String
    fun getTariffId(): String
    fun getUserEmail2(): String
    val userAgent: String
    fun getAccessToken3(): String

    /** The billing app id; none is configured, so the default is empty. */
    fun appId(): String = ""
}
