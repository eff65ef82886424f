/*
 * Checks whether a promo should be shown and, only when it should, records it as shown. It then
 * returns that same answer, so one call both decides and marks the display.
 */
package team.vk.cloud.ai.photo.improving.impl.domain.promo

import team.vk.cloud.ai.photo.improving.api.domain.model.promo.GetShouldShowPromoAndMarkAsShownIfNeedInteractor
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.PhotoImprovingPromoShownUseCase
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.Promo
import javax.inject.Inject

internal class GetShouldShowPromoAndMarkAsShownIfNeedInteractorImpl @Inject constructor(
    private val shouldShowPhotoImprovingPromoUseCaseImpl: ShouldShowPhotoImprovingPromoUseCaseImpl,
    private val photoImprovingPromoShownUseCase: PhotoImprovingPromoShownUseCase
) : GetShouldShowPromoAndMarkAsShownIfNeedInteractor {

    override suspend fun shouldShowAndMark(promo: Promo): Boolean {
        val shouldShow = shouldShowPhotoImprovingPromoUseCaseImpl.shouldShow(promo)
        // A promo that fails the check is left unmarked, so no shown time is recorded for it.
        if (shouldShow) photoImprovingPromoShownUseCase.markShown(promo)
        return shouldShow
    }
}
