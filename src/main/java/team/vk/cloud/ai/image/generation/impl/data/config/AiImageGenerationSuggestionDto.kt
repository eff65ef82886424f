package team.vk.cloud.ai.image.generation.impl.data.config

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One prompt suggestion of the remote config, titled per language as the styles are named.
 */
@Serializable
@Keep
internal data class AiImageGenerationSuggestionDto(
    @SerialName("title_ru")
    val titleRu: String,
    @SerialName("title_en")
    val titleEn: String,
)
