/*
 * Holds the interstitial promo settings decoded with kotlinx.serialization, where snake_case JSON
 * keys map to camelCase properties.
 */
package ads.promo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This serial name, not the Kotlin package path, is the class name serialized output uses when a
 * type name is written.
 */
@Serializable
@SerialName("team.vk.cloud.ads.promo.impl.data.entity.InterstitialAdPromoConfigDto")
data class InterstitialAdPromoConfigDto(
    val enabled: Boolean,
    @SerialName("request_timeout")
    val requestTimeout: Int,
    val placementId: String,
    @SerialName("show_cooldown_in_hours")
    val showCooldownInHours: Int,
    @SerialName("unsupported_account_types")
    val unsupportedAccountTypes: List<String>
)
