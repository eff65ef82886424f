/*
 * Contract for recording that a given promo placement was shown.
 */
package team.vk.cloud.ai.image.generation.api.domain

import team.vk.cloud.ai.image.generation.api.domain.model.PromoType

interface AiImageGenerationPromoShowedUseCase {
    suspend fun markPromoShown(promoType: PromoType)
}
