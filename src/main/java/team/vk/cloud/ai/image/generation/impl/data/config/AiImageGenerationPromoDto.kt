/*
 * Carries promo settings decoded by kotlinx.serialization from snake_case JSON keys.
 */
package team.vk.cloud.ai.image.generation.impl.data.config

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys fall back to defaults: disabled, 72 hours, 5 shows.
 */
@Serializable
@Keep
internal data class AiImageGenerationPromoDto(
    val enabled: Boolean = false,
    @SerialName("period_in_hours")
    val periodInHours: Int = 72,
    @SerialName("show_count")
    val showCount: Int = 5,
)
