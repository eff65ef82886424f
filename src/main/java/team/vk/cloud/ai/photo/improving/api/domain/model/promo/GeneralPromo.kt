/*
 * Defines three general promos as enum entries, each pairing a mount point name with its own key.
 */
package team.vk.cloud.ai.photo.improving.api.domain.model.promo

sealed class GeneralPromo {
    /**
     * Because the enum implements MountablePromo, every entry is a Promo case that getPromoConfig
     * must list.
     */
    enum class SynolioPromo(override val mountPoint: String) : MountablePromo {
        GalleryInfoblock(mountPoint = "AiPhotoImprovingInfoblock") {
            override val key: String = "gallery_infoblock"
        },
        ImproveSplash(mountPoint = "AiPhotoImprovingGeneralSplash") {
            override val key: String = "improve_splash"
        },
        FullscreenSplash(mountPoint = "AiPhotoImprovingFullscreenSplash") {
            override val key: String = "fullscreen_splash"
        },
    }
}
