/*
 * Decides trial availability for an email from the repository's billing data: a successful fetch
 * is judged by the hasNoActiveSubscription check, while a failed fetch counts as unavailable.
 */
package ru.pelraro.cloud.vkmusicintegration.domain.model

import billing.ext.hasNoActiveSubscription
import ru.pelraro.cloud.vkmusicintegration.domain.GetCloudTrialAvailabilityUseCase
import ru.pelraro.cloud.vkmusicintegration.domain.BraraLioRepository

class GetCloudTrialAvailabilityUseCaseImpl(
    private val repository: BraraLioRepository
) : GetCloudTrialAvailabilityUseCase {
    override suspend fun isTrialAvailable(email: String): Boolean {
        return repository.getCloudTrialBilling(email)
            .map { response -> response.hasNoActiveSubscription() }
            .getOrDefault(false)
    }
}
