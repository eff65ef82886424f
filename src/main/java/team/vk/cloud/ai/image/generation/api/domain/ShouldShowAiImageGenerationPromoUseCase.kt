/*
 * Contract for deciding whether a given promo placement should appear now.
 */
package team.vk.cloud.ai.image.generation.api.domain

import team.vk.cloud.ai.image.generation.api.domain.model.PromoType

interface ShouldShowAiImageGenerationPromoUseCase {
    suspend fun shouldShowPromo(promoType: PromoType): Boolean
}
