/*
 * Describes the AI photo improving settings as read from JSON and turns them into the domain
 * AiPhotoImprovingConfig. Decoding fills this data class from snake_case keys, then toConfig
 * converts each nested block through its own mapToConfig and passes the flat values through as
 * they are.
 */
package team.vk.cloud.ai.photo.improving.impl.data.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import team.vk.cloud.ai.photo.improving.api.domain.model.config.AiPhotoImprovingConfig

/**
 * Every property has a default, so a JSON object missing any key still decodes: for example {}
 * gives enabled = false, an empty extension list, and default-constructed backend and promo
 * blocks.
 */
@Serializable
data class AiPhotoImprovingConfigDto(
    val enabled: Boolean = false,
    @SerialName("backend_config") val backendConfig: BackendConfigDto = BackendConfigDto(),
    @SerialName("supported_extensions") val supportedExtensions: List<String> = emptyList(),
    @SerialName("viewer_tooltip") val viewerTooltip: AiPhotoImprovingPromoDto = AiPhotoImprovingPromoDto(),
    @SerialName("viewer_promo_preview") val viewerPromoPreview: AiPhotoImprovingPromoDto = AiPhotoImprovingPromoDto(),
    @SerialName("viewer_promo_after_try") val viewerPromoAfterTry: AiPhotoImprovingPromoDto = AiPhotoImprovingPromoDto(),
    @SerialName("ai_gallery_icon") val aiGalleryIcon: AiPhotoImprovingPromoDto = AiPhotoImprovingPromoDto(),
    @SerialName("gallery_infoblock") val galleryInfoblock: AiPhotoImprovingPromoDto = AiPhotoImprovingPromoDto(),
    @SerialName("improve_splash") val improveSplash: AiPhotoImprovingPromoDto = AiPhotoImprovingPromoDto(),
    @SerialName("fullscreen_splash") val fullscreenSplash: AiPhotoImprovingPromoDto = AiPhotoImprovingPromoDto(),
    @SerialName("splash_before_share") val splashBeforeShare: AiPhotoImprovingPromoDto = AiPhotoImprovingPromoDto(),
) {
    /**
     * All nine nested DTOs go through mapToConfig, while enabled and supportedExtensions are
     * passed unchanged; only viewerTooltip lands under a differently named domain field,
     * viewerTooltipConfig.
     */
    fun toConfig(): AiPhotoImprovingConfig {
        return AiPhotoImprovingConfig(
            enabled = enabled,
            backendConfig = backendConfig.mapToConfig(),
            supportedExtensions = supportedExtensions,
            viewerTooltipConfig = viewerTooltip.mapToConfig(),
            viewerPromoPreview = viewerPromoPreview.mapToConfig(),
            viewerPromoAfterTry = viewerPromoAfterTry.mapToConfig(),
            aiGalleryIcon = aiGalleryIcon.mapToConfig(),
            galleryInfoblock = galleryInfoblock.mapToConfig(),
            improveSplash = improveSplash.mapToConfig(),
            fullscreenSplash = fullscreenSplash.mapToConfig(),
            splashBeforeShare = splashBeforeShare.mapToConfig(),
        )
    }
}
