/*
 * Contract that answers, for an email, whether a cloud trial is available.
 */
package ru.pelraro.cloud.vkmusicintegration.domain

interface GetCloudTrialAvailabilityUseCase {
    suspend fun isTrialAvailable(email: String): Boolean
}
