/*
 * Gson model of subscription lists per store, read from the web, android, rustore, huawei and ios
 * keys. The web list is declared required, while the other four default to null when absent.
 * subscriptionsByStore turns them into a map keyed by Source in which every list is non-null.
 */
package ru.pelraro.cloud.billing.domains.billingdata

import com.google.gson.annotations.SerializedName

data class BillingSubscriptions(
    @SerializedName("web")
    private val subscriptions: List<Subscription>,
    @SerializedName("android")
    private val android: List<Subscription>? = null,
    @SerializedName("rustore")
    private val rustore: List<Subscription>? = null,
    @SerializedName("huawei")
    private val huawei: List<Subscription>? = null,
    @SerializedName("ios")
    private val ios: List<Subscription>? = null
) {

    /**
     * Builds a new map on each access; orEmpty on the web list covers a null that Gson can write
     * into the non-null field when the key is missing.
     */
    val subscriptionsByStore: Map<Source, List<Subscription>>
        get() = mapOf(
            Source.WEB to subscriptions.orEmpty(),
            Source.ANDROID to (android ?: emptyList()),
            Source.RUSTORE to (rustore ?: emptyList()),
            Source.HUAWEI to (huawei ?: emptyList()),
            Source.IOS to (ios ?: emptyList())
        )

    val webSubscriptions: List<Subscription>
        get() = subscriptions

    /**
     * Each value matches the JSON key of the corresponding list above.
     */
    enum class Source(val value: String) {
        WEB("web"),
        ANDROID("android"),
        RUSTORE("rustore"),
        HUAWEI("huawei"),
        IOS("ios")
    }

}
