/*
 * Fake subscription products whose fields Gson turns into JSON, which is then fed to the billing
 * library's SkuDetails constructor. Each product's price and introductory price default to fixed
 * values, and its billing periods are derived from its productId.
 */
package ru.pelraro.cloud.interactors.common_promo

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import model.ValueObject
import serialization.GsonHolder

class TestProductsInteractor {

    private class TestSkuDetail(
        val productId: String,
        val type: String = BillingClient.SkuType.SUBS,
        val price: String = "6\u00a0990,00\u00a0\u20bd",
        val price_amount_micros: Long = 6_990_000_000L,
        val price_currency_code: String = "RUB",
        val subscriptionPeriod: String = when {
            /**
             * "year" is checked before "3month", so an id containing both gets P1Y, and an id with
             * neither, such as "premium_monthly", falls back to P1M.
             */
            productId.contains("year") -> {
                "P1Y"
            }
            productId.contains("3month") -> {
                "P3M"
            }
            else -> {
                "P1M"
            }
        },
        val introductoryPriceAmountMicros: Long = 3_490_000_000L,
        val introductoryPricePeriod: String = when {
            productId.contains("year") -> "P1Y"
            productId.contains("3month") -> "P3M"
            else -> "P1M"
        },
        val introductoryPrice: String = "3\u00a0490,00\u00a0\u20bd",
        val introductoryPriceCycles: String = "1"
    ) : ValueObject {
        // The property names become the JSON keys that SkuDetails reads, so renaming a field
        // changes what the parsed SkuDetails reports.
        fun toSkuDetails(): SkuDetails {
            return SkuDetails(GsonHolder.gson().toJson(this))
        }
    }
}
