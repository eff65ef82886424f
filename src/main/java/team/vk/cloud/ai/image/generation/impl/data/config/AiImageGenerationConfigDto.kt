package team.vk.cloud.ai.image.generation.impl.data.config

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Dto для remote-конфигурации функции Генерация изображений.
 */
@Keep
@Serializable
internal data class AiImageGenerationConfigDto(
    @SerialName("enabled")
    val enabled: Boolean = false,

    @SerialName("styles")
    val styles: List<List<AiImageGenerationStyleDto>> = emptyList(),

    @SerialName("suggestions")
    val suggestions: List<AiImageGenerationSuggestionDto> = emptyList(),

    @SerialName("lock_params")
    val lockParams: AiImageGenerationLockerParamsDto = AiImageGenerationLockerParamsDto(),

    @SerialName("helper_index")
    val helperIndex: Int = 582,

    @SerialName("gallery_infoblock_config")
    val galleryInfoblockConfig: AiImageGenerationPromoDto = AiImageGenerationPromoDto(),

    @SerialName("cta_infoblock_config")
    val ctaInfoblockConfig: AiImageGenerationPromoDto = AiImageGenerationPromoDto(),

    @SerialName("albums_infoblock_config")
    val albumsInfoblockConfig: AiImageGenerationPromoDto = AiImageGenerationPromoDto(),

    @SerialName("splash_config")
    val splashConfig: AiImageGenerationPromoDto = AiImageGenerationPromoDto(),

    @SerialName("try_deeplink")
    val tryDeeplink: String = "",

    @SerialName("use_optimized_gallery")
    val useOptimizedGallery: Boolean = false,
)
