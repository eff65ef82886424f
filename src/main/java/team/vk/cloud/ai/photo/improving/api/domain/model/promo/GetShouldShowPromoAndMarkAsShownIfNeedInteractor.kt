/*
 * Declares a suspending check returning a Boolean decision for a given promo.
 */
package team.vk.cloud.ai.photo.improving.api.domain.model.promo

interface GetShouldShowPromoAndMarkAsShownIfNeedInteractor {

    suspend fun shouldShowAndMark(promo: Promo): Boolean
}
