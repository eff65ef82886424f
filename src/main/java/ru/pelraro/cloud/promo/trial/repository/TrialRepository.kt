/*
 * Reports whether trials are allowed, read from the billing settings call; a failed call stays a
 * failed Result.
 */
package ru.pelraro.cloud.promo.trial.repository

import ru.pelraro.cloud.promo.trial.api.TrialApi

class TrialRepository(
    private val trialApi: TrialApi
) {

    suspend fun checkTrialsAvailability(): Result<Boolean> =
        trialApi.getBillingSettings().map { it.allowTrials }
}
