/*
 * Offers the AI image generation promo as a gallery info block. needToShow passes only on the
 * GALLERY screen, when the use case allows the gallery info block promo and no user is logged in.
 * provideRecycleItem wraps that promo's mount point in an adapter that calls onClose on a close
 * result, and onShowed records the display.
 */
package ru.pelraro.cloud.promo.items.condition

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.universalpromo.ui.MountPointAdapter

import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationPromoShowedUseCase
import team.vk.cloud.ai.image.generation.api.domain.ShouldShowAiImageGenerationPromoUseCase
import team.vk.cloud.ai.image.generation.api.domain.model.PromoType
import team.vk.cloud.core.utils.UserInfoProvider

class AiImageGenerationGalleryInfoBlockCondition(
    private val shouldShowUseCase: ShouldShowAiImageGenerationPromoUseCase,
    private val showedUseCase: AiImageGenerationPromoShowedUseCase,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val userInfoProvider: UserInfoProvider
) : InfoBlockCondition {
    override suspend fun needToShow(screen: InfoBlocksManager.ROOT): Boolean {
        // Any other screen returns false before the use case is queried.
        if (screen != InfoBlocksManager.ROOT.GALLERY) return false
        val shouldShowPromo = shouldShowUseCase.shouldShowPromo(PromoType.GALLERY_INFOBLOCK)
        return shouldShowPromo && userInfoProvider.isLoggedIn().not()
    }

    override fun provideRecycleItem(screen: InfoBlocksManager.ROOT, onClose: () -> Unit): ClickableAdapterItem {
        // Result keys other than the close key are ignored.
        return MountPointAdapter(
            mountPointId = PromoType.GALLERY_INFOBLOCK.mountPoint
        ) { resultKey ->
            if (resultKey == "CLOSE_INFOBLOCK_RESULT") {
                onClose.invoke()
            }
        }
    }

    override suspend fun onShowed() {
        // markPromoShown runs on the injected dispatcher, and the caller suspends until it
        // finishes.
        withContext(coroutineDispatcher) {
            showedUseCase.markPromoShown(PromoType.GALLERY_INFOBLOCK)
        }
    }
    companion object
}
