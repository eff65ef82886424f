/*
 * Exchanges an authorization code for tokens by calling the OAuth API with the authorization_code
 * grant and the client id and secret from Oauth2Params. A success becomes a Google client
 * TokenResponse, and every error kind is thrown instead of returned.
 */
package ru.pelraro.authorizationsdk.feature.google.common.data.cloud

import com.google.api.client.auth.oauth2.TokenResponse
import java.io.IOException
import network.result.ApiResult as NetworkResult
import app.oauth.OAuthApi
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params

internal class CloudGoogleNativeTokenExchangeImpl(
    private val googleApi: OAuthApi
) : CloudGoogleNativeTokenExchange {

    override suspend fun exchange(code: String, params: Oauth2Params): TokenResponse? {
        val response = googleApi.getToken(
            grantType = GRANT_TYPE,
            clientId = params.clientId,
            clientSecret = params.secretId,
            code = code
        )
        // Only the success branch returns. ApiError becomes an IOException naming the HTTP status,
        // NetworkError rethrows its own error, and UnknownError rethrows its error, or a generic
        // IOException when that error is null.
        return when (response) {
            is NetworkResult.Success -> {
                // A blank access token means there is no usable token
                if (response.body.accessToken.isNullOrBlank()) {
                    null
                } else {
                    TokenResponse()
                        .setAccessToken(response.body.accessToken)
                        .setRefreshToken(response.body.refreshToken)
                        .setScope(response.body.scope)
                }
            }
            is NetworkResult.Error.ApiError -> throw IOException("Google token exchange failed with HTTP ${response.httpsStatus}")
            is NetworkResult.Error.NetworkError -> throw response.error
            is NetworkResult.Error.UnknownError -> throw response.error ?: IOException("Google token exchange failed")
        }
    }

    private companion object {
        const val GRANT_TYPE: String = "authorization_code"
    }
}
