/*
 * Serializable locker limits for free and paid usage, read from remote JSON.
 */
package team.vk.cloud.ai.image.generation.impl.data.config

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A key missing from the JSON falls back to its default, 1 or 20.
 */
@Keep
@Serializable
internal data class AiImageGenerationLockerParamsDto(
    @SerialName("freemium_usage_count") val freemiumUsageCount: Int = 1,
    @SerialName("paymium_usage_count") val paymiumUsageCount: Int = 20
)
