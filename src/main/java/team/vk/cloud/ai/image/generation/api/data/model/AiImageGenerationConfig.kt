/*
 * Holds the AI image generation settings and hides the four promo configs behind
 * getInfoblockConfig, which maps each PromoType to one of them. The companion reads only the
 * enabled flag from raw JSON, so callers can check it without building the whole object.
 */
package team.vk.cloud.ai.image.generation.api.data.model

import app.aiimage.AiImageGenerationLockerParams
import app.aiimage.AiImageGenerationPromoConfig
import app.aiimage.ImageStyle
import app.aiimage.PromptSuggestion
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import team.vk.cloud.ai.image.generation.api.domain.model.PromoType

/**
 * The four promo configs have no defaults, so every construction must pass them; the other fields
 * fall back to disabled or empty values.
 */
data class AiImageGenerationConfig(
    val enabled: Boolean = false,
    val styles: List<List<ImageStyle>> = emptyList(),
    val suggestions: List<PromptSuggestion> = emptyList(),
    val lockParams: AiImageGenerationLockerParams = AiImageGenerationLockerParams(),
    val helperIndex: Int = 582,
    private val galleryInfoblockConfig: AiImageGenerationPromoConfig,
    private val ctaInfoblockConfig: AiImageGenerationPromoConfig,
    private val albumsInfoblockConfig: AiImageGenerationPromoConfig,
    private val splashConfig: AiImageGenerationPromoConfig,
    val tryDeeplink: String = "",
    val useOptimizedGallery: Boolean = false,
) {

    /**
     * The when has no else branch, so adding a PromoType value stops compilation until it is
     * mapped here.
     */
    fun getInfoblockConfig(promoType: PromoType): AiImageGenerationPromoConfig =
        when (promoType) {
            PromoType.GALLERY_INFOBLOCK -> galleryInfoblockConfig
            PromoType.CTA_INFOBLOCK -> ctaInfoblockConfig
            PromoType.ALBUMS_INFOBLOCK -> albumsInfoblockConfig
            PromoType.SPLASH -> splashConfig
        }

    companion object {

        /** Reads the "enabled" flag from a raw JSON config; any parse failure yields false. */
        @JvmStatic
        fun parseEnabled(config: String): Boolean =
            runCatching {
                // A missing key gives null, and a null string's toBoolean() is false; only content
                // equal to "true" in any letter case yields true, so "1" gives false.
                Json.parseToJsonElement(config).jsonObject["enabled"]?.jsonPrimitive?.content.toBoolean()
            }.getOrDefault(false)
    }
}
