/*
 * Returns the albums info-block promo only when the should-show use case allows it, and records it
 * as shown at that moment. A null result means there is nothing to display. Nothing is written
 * when the check fails.
 */
package team.vk.cloud.ai.image.generation.impl.domain.promo

import app.model.NamedEntry
import async.api.AsyncProvider
import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationPromoShowedUseCase
import team.vk.cloud.ai.image.generation.api.domain.ShouldShowAiImageGenerationPromoUseCase
import team.vk.cloud.ai.image.generation.api.domain.model.PromoType

internal class AiGenerationAlbumsSynolioPromoProviderInteractorImpl(
    private val shouldShowAiImageGenerationPromoUseCase: ShouldShowAiImageGenerationPromoUseCase,
    private val aiImageGenerationPromoShowedUseCase: AiImageGenerationPromoShowedUseCase,
) : AsyncProvider {
    override suspend fun fetch(): NamedEntry? {
        if (!shouldShowAiImageGenerationPromoUseCase.shouldShowPromo(PromoType.ALBUMS_INFOBLOCK)) {
            return null
        }
        // The promo is marked as shown here, before the entry reaches the caller. So the shown
        // state is saved whether or not the entry is displayed.
        aiImageGenerationPromoShowedUseCase.markPromoShown(PromoType.ALBUMS_INFOBLOCK)
        return AlbumsPromoNameProvider()
    }

    /**
     * Carries only the promo key as its name, so callers identify the promo by that string.
     */
    private class AlbumsPromoNameProvider : NamedEntry {
        override val name: String = PromoType.ALBUMS_INFOBLOCK.promoKey
    }
}
