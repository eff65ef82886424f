/*
 * Sends the user's licence acceptance to the profile API, returning false instead of throwing.
 */
package ru.pelraro.cloud.upload.internal.domain

import ru.pelraro.cloud.upload.internal.data.ProfileApiClient

internal class AgreeLicenceAgreementUseCase(
    private val cloudUserApi: ProfileApiClient,
    private val getCurrentUploadUserTokenUseCase: GetCurrentUploadUserTokenUseCase
) {
    /**
     * With no token passed or fetched it returns false without making any request.
     */
    suspend operator fun invoke(accessToken: String? = null): Boolean {
        return try {
            cloudUserApi.agreeToTerms(accessToken ?: getCurrentUploadUserTokenUseCase.fetchUploadToken() ?: return false)
        } catch (e: Exception) {
            false
        }

    }
}
