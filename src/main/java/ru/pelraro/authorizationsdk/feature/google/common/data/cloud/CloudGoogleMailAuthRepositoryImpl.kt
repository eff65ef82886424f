/*
 * Chains two token exchanges into one call. A Google refresh token and scope are first traded for
 * an authorization code. That code is then sent with o2Client, the client secret and the redirect
 * URI as an authorization_code grant. The returned access and refresh tokens are packed with the
 * email into an ApiError. The whole chain runs inside runCatching, so the caller sees a single
 * Result.
 */
package ru.pelraro.authorizationsdk.feature.google.common.data.cloud

import api.ApiError
import app.result3.ApiResult
import kotlin.coroutines.cancellation.CancellationException
import ru.pelraro.authorizationsdk.data.externalaccount.OkTokenApi

internal class CloudGoogleMailAuthRepositoryImpl(
    private val repository: CloudGoogleGetCodeRepository,
    private val oauthTokenApi: OkTokenApi,
    private val o2Client: String,
    private val clientSecret: String,
    private val redirectUri: String
) : CloudGoogleMailAuthRepository {

    override suspend fun getMailTokens(email: String, googleRefreshToken: String, googleScope: String): Result<ApiError> {
        // Any exception other than cancellation, including the error() below and failures from
        // requestOkToken, ends up as Result.failure instead of propagating.
        return runCatching {
            // A failed code request stops the chain before the token API is called. Its mapped
            // failure then survives only as text in the exception message.
            when (val result = repository.getGoogleAuthCode(googleRefreshToken, googleScope)) {
                is ApiResult.Failure -> error("Google token exchange failed: ${result.value}")
                is ApiResult.Success -> {
                    with(oauthTokenApi.requestOkToken(
                        emptyMap(),
                        "authorization_code",
                        o2Client,
                        result.value,
                        redirectUri,
                        clientSecret,
                        emptyMap()
                    )) {
                        ApiError(
                            login = email,
                            accessToken = accessToken,
                            refreshToken = refreshToken
                        )
                    }
                }
            }
        }.onFailure { if (it is CancellationException) throw it }
    }

    companion object
}
