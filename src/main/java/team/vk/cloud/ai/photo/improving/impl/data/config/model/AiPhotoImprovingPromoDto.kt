/*
 * Holds promo settings decoded from remote JSON; mapToConfig copies each field unchanged into the
 * promo config.
 */
package team.vk.cloud.ai.photo.improving.impl.data.config.model

import androidx.annotation.Keep
import promo.config.AiPhotoImprovingPromoConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys absent from the JSON keep these defaults: disabled, a 48-hour period and 3 shows.
 */
@Serializable
@Keep
data class AiPhotoImprovingPromoDto(
    val enabled: Boolean = false,
    @SerialName("period_in_hours")
    val periodInHours: Int = 48,
    @SerialName("show_count")
    val showCount: Int = 3,
) {
    fun mapToConfig() = AiPhotoImprovingPromoConfig(
        enabled = enabled,
        periodInHours = periodInHours,
        showCount = showCount,
    )
}
