/*
 * Holds the serializable settings for a subscription upgrade: four product IDs, a quota threshold
 * in bytes, and the limits for showing a splash. Each class and field has a fixed serial name, so
 * a Kotlin property can be renamed without changing its wire key. Any key missing from the input
 * decodes to the field's default.
 */
package upgrade.billing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.cloud.feature.upgrade.SubscriptionUpgradeConfig")
data class SubscriptionUpgradeConfig(
    @SerialName("product_ids")
    val productIds: Products = Products(),
    // 256 GiB
    @SerialName("quota_threshold")
    val quotaThreshold: Long = 256L * 1024 * 1024 * 1024,
    @SerialName("synolio_splash")
    val synolioSplash: SynolioSplashConfig = SynolioSplashConfig(),
) {

    @Serializable
    @SerialName("ru.pelraro.cloud.feature.upgrade.SubscriptionUpgradeConfig.Products")
    data class Products(
        @SerialName("low_quota_1m")
        val lowQuota1m: String = "",
        @SerialName("high_quota_1m")
        val highQuota1m: String = "",
        @SerialName("low_quota_1y")
        val lowQuota1y: String = "",
        @SerialName("high_quota_1y")
        val highQuota1y: String = "",
    ) {
        /**
         * The order is fixed: monthly low, monthly high, yearly low, yearly high. Unset IDs stay
         * in the list.
         */
        fun asList(): List<String> = listOf(lowQuota1m, highQuota1m, lowQuota1y, highQuota1y)
    }

    @Serializable
    @SerialName("ru.pelraro.cloud.feature.upgrade.SubscriptionUpgradeConfig.SynolioSplashConfig")
    data class SynolioSplashConfig(
        @SerialName("show_period")
        val intervalDays: Long = 3L,
        @SerialName("show_count")
        val maxShownCount: Long = 0L,
    )
}
