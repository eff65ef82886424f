// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// A product of the store's catalogue. Prices are in minor units (kopecks).
package ru.rustore.sdk.billingclient.model.product

enum class ProductType { NON_CONSUMABLE, CONSUMABLE, SUBSCRIPTION }

data class SubscriptionPeriod(val years: Int, val months: Int, val days: Int)

data class ProductSubscription(
    val subscriptionPeriod: SubscriptionPeriod?,
    val freeTrialPeriod: SubscriptionPeriod?,
    val introductoryPrice: String?,
    val introductoryPriceAmount: String?,
    val introductoryPricePeriod: SubscriptionPeriod?,
)

data class Product(
    val productId: String,
    val price: Int?,
    val subscription: ProductSubscription?,
    val currency: String? = null,
)
