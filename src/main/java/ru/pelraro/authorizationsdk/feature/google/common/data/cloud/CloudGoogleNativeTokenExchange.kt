/*
 * Contract for trading an authorization code plus OAuth2 params for a TokenResponse, or null when
 * no token results.
 */
package ru.pelraro.authorizationsdk.feature.google.common.data.cloud

import com.google.api.client.auth.oauth2.TokenResponse
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params

interface CloudGoogleNativeTokenExchange {
    suspend fun exchange(code: String, params: Oauth2Params): TokenResponse?
}
