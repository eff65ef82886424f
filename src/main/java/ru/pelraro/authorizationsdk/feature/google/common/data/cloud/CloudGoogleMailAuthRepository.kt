/*
 * Contract for trading an email plus a Google refresh token and scope for mail tokens.
 */
package ru.pelraro.authorizationsdk.feature.google.common.data.cloud

import api.ApiError

interface CloudGoogleMailAuthRepository {

    suspend fun getMailTokens(email: String, googleRefreshToken: String, googleScope: String): Result<ApiError>
}
