/*
 * Promo case for the gallery icon, with its key and an alias.
 */
package team.vk.cloud.ai.photo.improving.api.domain.model.promo

data object AiGalleryIcon : Promo {
    override val key: String = "ai_gallery_icon"
}

typealias AiGalleryIconPromo = AiGalleryIcon
