/*
 * Records a promo show through PromoTimeSpentRepository, the repository whose isIntervalElapsed
 * gates showing; it must be called from a coroutine.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.domain

import team.vk.cloud.upload.permissionsrequest.promo.impl.data.PromoTimeSpentRepository

class UpdateLastTimeShowPermissionRequestUseCaseImpl(
    private val repository: PromoTimeSpentRepository
) {

    suspend fun updateLastTimeShow() {
        repository.updateLastShownTime()
    }
}
