package team.vk.cloud.ai.image.generation.api.data.source.remote.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Ответ от сервера на запрос по генерации изображения.
 */
@Serializable
@Keep
data class GenerateImageResponse(
    val format: String,
    val image: String,
    val success: Boolean,
)
