/*
 * Holds the feature's settings: an on/off flag, backend settings, the accepted file extensions,
 * and one promo configuration for each promo placement. The per-promo entries are private, so
 * callers can reach them only through getPromoConfig, which maps each Promo case to its own entry.
 */
package team.vk.cloud.ai.photo.improving.api.domain.model.config

import promo.config.AiPhotoImprovingPromoConfig
import promo.config.BackendConfig
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.AiGalleryIcon
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.GeneralPromo
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.PhotoImprovingTooltip
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.Promo
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.ViewerPromo

data class AiPhotoImprovingConfig(
    val enabled: Boolean,
    val backendConfig: BackendConfig,
    val supportedExtensions: List<String>,
    private val viewerTooltipConfig: AiPhotoImprovingPromoConfig,
    private val viewerPromoPreview: AiPhotoImprovingPromoConfig,
    private val viewerPromoAfterTry: AiPhotoImprovingPromoConfig,
    private val aiGalleryIcon: AiPhotoImprovingPromoConfig,
    private val galleryInfoblock: AiPhotoImprovingPromoConfig,
    private val improveSplash: AiPhotoImprovingPromoConfig,
    private val fullscreenSplash: AiPhotoImprovingPromoConfig,
    private val splashBeforeShare: AiPhotoImprovingPromoConfig,
) {
    /**
     * The when has no else branch, so it compiles only while it covers every Promo case. Adding a
     * Promo object or enum entry therefore requires a new branch here and a matching constructor
     * field.
     */
    fun getPromoConfig(promoType: Promo): AiPhotoImprovingPromoConfig = when (promoType) {
        PhotoImprovingTooltip -> viewerTooltipConfig
        ViewerPromo.SynolioSplash.SplashPreview -> viewerPromoPreview
        ViewerPromo.SynolioSplash.SplashAfterTry -> viewerPromoAfterTry
        AiGalleryIcon -> aiGalleryIcon
        GeneralPromo.SynolioPromo.GalleryInfoblock -> galleryInfoblock
        GeneralPromo.SynolioPromo.ImproveSplash -> improveSplash
        GeneralPromo.SynolioPromo.FullscreenSplash -> fullscreenSplash
        ViewerPromo.SynolioSplash.SplashBeforeShare -> splashBeforeShare
    }
}
