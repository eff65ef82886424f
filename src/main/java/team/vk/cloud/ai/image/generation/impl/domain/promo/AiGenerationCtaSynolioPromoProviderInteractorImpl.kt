/*
 * Loads the CTA info-block promo when the should-show use case permits it. It returns null
 * otherwise, and on success it first records the promo as shown. The check, mark and return follow
 * the same order as the albums provider. Only the promo type and the result interfaces differ.
 */
package team.vk.cloud.ai.image.generation.impl.domain.promo

import app.common.Named
import app.loading2.SuspendLoader
import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationPromoShowedUseCase
import team.vk.cloud.ai.image.generation.api.domain.ShouldShowAiImageGenerationPromoUseCase
import team.vk.cloud.ai.image.generation.api.domain.model.PromoType

internal class AiGenerationCtaSynolioPromoProviderInteractorImpl(
    private val shouldShowAiImageGenerationPromoUseCase: ShouldShowAiImageGenerationPromoUseCase,
    private val aiImageGenerationPromoShowedUseCase: AiImageGenerationPromoShowedUseCase,
) : SuspendLoader {
    override suspend fun load(): Named? {
        if (!shouldShowAiImageGenerationPromoUseCase.shouldShowPromo(PromoType.CTA_INFOBLOCK)) {
            return null
        }
        // The mark is written only after a positive check, so a refused load leaves the stored
        // shown state untouched.
        aiImageGenerationPromoShowedUseCase.markPromoShown(PromoType.CTA_INFOBLOCK)
        return CtaPromoNameProvider()
    }

    private class CtaPromoNameProvider : Named {
        override val name: String = PromoType.CTA_INFOBLOCK.promoKey
    }
}
