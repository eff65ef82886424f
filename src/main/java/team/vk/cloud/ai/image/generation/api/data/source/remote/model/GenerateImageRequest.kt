package team.vk.cloud.ai.image.generation.api.data.source.remote.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Запрос на генерацию изображения.
 */
@Serializable
@Keep
data class GenerateImageRequest(
    val prompt: String,
    val style: String,
)
