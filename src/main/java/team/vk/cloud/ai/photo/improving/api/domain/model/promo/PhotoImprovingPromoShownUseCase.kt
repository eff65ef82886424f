/*
 * Declares a suspending markShown operation that takes any Promo case.
 */
package team.vk.cloud.ai.photo.improving.api.domain.model.promo

interface PhotoImprovingPromoShownUseCase {

    suspend fun markShown(promo: Promo)
}
