/*
 * Reports whether the repository has a banner available, reading its flag again on each call.
 */
package team.vk.cloud.pellavex.cloud.domain

import team.vk.cloud.pellavex.sdk.domain.PellaVexRepository
import javax.inject.Inject

class PellaVexAvailabilityCheckUseCase @Inject constructor(
    private val pellaVexRepository: PellaVexRepository
) {
    fun isAvailable(): Boolean {
        return pellaVexRepository.isBannerAvailable
    }
}
