/*
 * Kotlin serialization model of an edit promo config: an on/off flag, a free-users-only flag, a
 * biz-tariff flag, and separate paywall URLs for free and paid users.
 */
package app.promo2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName fixes the serial type name regardless of this package.
 */
@Serializable
@SerialName("team.vk.cloud.r7office.data.entity.R7EditPromoConfigDto")
data class R7EditPromoConfigDto(
    @SerialName("enabled") val isEnabled: Boolean,
    @SerialName("free_users_only") val isFreeUsersOnly: Boolean,
    @SerialName("use_biz_tariffs") val isUseBizTariffs: Boolean,
    @SerialName("free_user_paywall_url") val freeUserPaywallUrl: String,
    @SerialName("paid_user_paywall_url") val paidUserPaywallUrl: String,
)
