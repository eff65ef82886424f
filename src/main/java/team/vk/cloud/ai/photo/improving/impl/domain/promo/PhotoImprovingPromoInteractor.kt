/*
 * Groups the two promo use cases so callers can check and mark a promo as separate steps. Unlike
 * the combined interactor, nothing here ties marking to the check, so the caller chooses the
 * order.
 */
package team.vk.cloud.ai.photo.improving.impl.domain.promo

import team.vk.cloud.ai.photo.improving.api.domain.model.promo.PhotoImprovingPromoShownUseCase
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.Promo
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.ShouldShowPhotoImprovingPromoUseCase

internal class PhotoImprovingPromoInteractor(
    private val shouldShowPhotoImprovingPromoUseCase: ShouldShowPhotoImprovingPromoUseCase,
    private val photoImprovingPromoShownUseCase: PhotoImprovingPromoShownUseCase
) {

    /**
     * Marks the promo whether or not it passed shouldShowPromo.
     */
    suspend fun markPromoShown(promo: Promo) {
        photoImprovingPromoShownUseCase.markShown(promo)
    }

    suspend fun shouldShowPromo(promo: Promo): Boolean {
        return shouldShowPhotoImprovingPromoUseCase.shouldShow(promo)
    }
}
