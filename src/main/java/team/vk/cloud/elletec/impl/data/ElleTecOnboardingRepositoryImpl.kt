/*
 * Implements ElleTecOnboardingRepository by passing reads and writes of the onboarding flag
 * straight to ElleTecOnboardingDataSource, with no logic or caching of its own.
 */
package team.vk.cloud.elletec.impl.data

import team.vk.cloud.elletec.impl.domain.ElleTecOnboardingRepository

class ElleTecOnboardingRepositoryImpl(
    private val dataSource: ElleTecOnboardingDataSource,
) : ElleTecOnboardingRepository {

    override suspend fun isEnabled(): Boolean {
        return dataSource.readOnboarding()
    }

    override suspend fun setEnabled(enabled: Boolean) {
        dataSource.writeOnboarding(enabled)
    }
}
