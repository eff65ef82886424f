/*
 * Defines three viewer splash promos as enum entries, each pairing a mount point name with its own
 * key.
 */
package team.vk.cloud.ai.photo.improving.api.domain.model.promo

sealed class ViewerPromo {
    /**
     * As MountablePromo entries these are Promo cases, and each maps to a separate config field in
     * getPromoConfig.
     */
    enum class SynolioSplash(override val mountPoint: String) : MountablePromo {
        SplashPreview(mountPoint = "AiPhotoImprovingViewerPreview") {
            override val key: String = "viewer_splash_preview"
        },
        SplashAfterTry(mountPoint = "AiPhotoImprovingViewerAfterTry") {
            override val key: String = "viewer_splash_after_try"
        },
        SplashBeforeShare(mountPoint = "AiPhotoImprovingViewerShare") {
            override val key: String = "viewer_splash_share"
        },
    }
}
