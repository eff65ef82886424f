/*
 * Carries one image style decoded from JSON: localized names, image URL and key.
 */
package team.vk.cloud.ai.image.generation.impl.data.config

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields lack defaults, so any missing key fails decoding.
 */
@Serializable
@Keep
internal data class AiImageGenerationStyleDto(
    @SerialName("name_ru")
    val nameRu: String,
    @SerialName("name_en")
    val nameEn: String,
    @SerialName("image_url")
    val imageUrl: String,
    val key: String,
)
