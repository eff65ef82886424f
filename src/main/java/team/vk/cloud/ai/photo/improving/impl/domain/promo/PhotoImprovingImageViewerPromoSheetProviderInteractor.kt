/*
 * Exposes the viewer's splash-preview promo as a mountable storage entry. getStorageInfo offers
 * request params whose path is the promo's mount point, but only while the show check passes.
 * mount records the promo as shown when that same path is mounted.
 */
package team.vk.cloud.ai.photo.improving.impl.domain.promo

import app.request.RequestParams
import storage.StorageMounter
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.PhotoImprovingPromoShownUseCase
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.ShouldShowPhotoImprovingPromoUseCase
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.ViewerPromo
import javax.inject.Inject

internal class PhotoImprovingImageViewerPromoSheetProviderInteractor @Inject constructor(
    private val shouldShowPhotoImprovingPromoUseCase: ShouldShowPhotoImprovingPromoUseCase,
    private val photoImprovingPromoShownUseCase: PhotoImprovingPromoShownUseCase
) : StorageMounter {

    private val synolioSplash = ViewerPromo.SynolioSplash.SplashPreview

    private val promoSheet = object : RequestParams {
        override fun getPath(): String = synolioSplash.mountPoint
    }

    override suspend fun getStorageInfo(): RequestParams? =
        promoSheet.takeIf { shouldShowPhotoImprovingPromoUseCase.shouldShow(synolioSplash) }

    override suspend fun mount(mountPoint: String) {
        // Any other mount point is ignored, so only mounting this promo's path changes its shown
        // state.
        if (mountPoint == promoSheet.getPath()) {
            photoImprovingPromoShownUseCase.markShown(synolioSplash)
        }
    }
}
