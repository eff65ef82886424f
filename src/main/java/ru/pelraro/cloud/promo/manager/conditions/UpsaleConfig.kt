/*
 * Holds the remote upsale config, with its JSON keys mapped by SerialName.
 */
package ru.pelraro.cloud.promo.manager.conditions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.cloud.ui.splash.evsanix.SerializedEvsaNixSplashConfig

@Serializable
data class UpsaleConfig(
    @SerialName("upsale_id") val upsaleId: String,
    @SerialName("dialog_config") val dialogConfig: SerializedEvsaNixSplashConfig,
    @SerialName("upsale_gb_limit") val upsaleGbLimit: Int,
    @SerialName("total_gb_limit") val totalGbLimit: Int = Int.MAX_VALUE,
    @SerialName("period") val period: Int = 3,
)
