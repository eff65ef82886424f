/*
 * Offers the photo improving promo as a gallery info block, keyed by the GalleryInfoblock promo
 * type. needToShow passes only on the GALLERY screen, when the use case allows that promo and no
 * user is logged in. The adapter calls onClose on a close result, and onShowed marks the promo
 * shown.
 */
package ru.pelraro.cloud.promo.items.condition

import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.universalpromo.ui.MountPointAdapter

import team.vk.cloud.ai.photo.improving.api.domain.model.promo.GeneralPromo
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.PhotoImprovingPromoShownUseCase
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.ShouldShowPhotoImprovingPromoUseCase
import team.vk.cloud.core.utils.UserInfoProvider

class AiPhotoImprovingGalleryInfoBlockCondition(
    private val shouldShowUseCase: ShouldShowPhotoImprovingPromoUseCase,
    private val showedUseCase: PhotoImprovingPromoShownUseCase,
    private val userInfoProvider: UserInfoProvider
) : InfoBlockCondition {

    /**
     * A single promo type feeds the visibility check, the mount point and the shown mark, so all
     * three stay in step.
     */
    private val promoType: GeneralPromo.SynolioPromo = GeneralPromo.SynolioPromo.GalleryInfoblock

    override suspend fun needToShow(screen: InfoBlocksManager.ROOT): Boolean {
        if (screen != InfoBlocksManager.ROOT.GALLERY) return false
        val shouldShowPromo = shouldShowUseCase.shouldShow(promoType)
        return shouldShowPromo && userInfoProvider.isLoggedIn().not()
    }

    override fun provideRecycleItem(screen: InfoBlocksManager.ROOT, onClose: () -> Unit): ClickableAdapterItem {
        return MountPointAdapter(
            mountPointId = promoType.mountPoint
        ) { resultKey ->
            if (resultKey == "CLOSE_INFOBLOCK_RESULT") {
                onClose.invoke()
            }
        }
    }

    override suspend fun onShowed() {
        // Unlike the image generation condition, this method makes no dispatcher switch before
        // marking the promo shown.
        showedUseCase.markShown(promoType)
    }

    companion object
}
