/*
 * Declares a suspending Boolean check of whether a given promo should show.
 */
package team.vk.cloud.ai.photo.improving.api.domain.model.promo

interface ShouldShowPhotoImprovingPromoUseCase {

    suspend fun shouldShow(promo: Promo): Boolean
}
