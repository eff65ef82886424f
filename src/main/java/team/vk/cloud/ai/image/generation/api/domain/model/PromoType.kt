/*
 * Lists the promo placements, each pairing a short key with a mount point name.
 */
package team.vk.cloud.ai.image.generation.api.domain.model

/**
 * Every constant carries its own two strings, and no two constants share either string.
 */
enum class PromoType(val promoKey: String, val mountPoint: String) {
    GALLERY_INFOBLOCK(promoKey = "gallery_infoblock", mountPoint = "AiImageGenerationGalleryInfoblock"),
    CTA_INFOBLOCK(promoKey = "cta_infoblock", mountPoint = "AiImageGenerationCtaInfoblock"),
    ALBUMS_INFOBLOCK(promoKey = "albums_infoblock", mountPoint = "AiImageGenerationAlbumsInfoblock"),
    SPLASH(promoKey = "splash", mountPoint = "AiImageGenerationSplash")
}
