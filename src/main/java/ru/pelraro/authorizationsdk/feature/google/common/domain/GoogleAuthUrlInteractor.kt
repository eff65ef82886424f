/*
 * Declares how a Google token response or authorization code is turned into an AuthResult2, along
 * with access to the OAuth2 parameters and the resolved email.
 */
package ru.pelraro.authorizationsdk.feature.google.common.domain

import authresult.AuthResult2
import com.google.api.client.auth.oauth2.TokenResponse
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params

// todo separate interactors for account and oauth mail flows
interface GoogleAuthUrlInteractor {
    fun getOauth2Params(): Oauth2Params
    suspend fun getAuthUrlByTokenResponse(
        response: TokenResponse,
        xmailMigrationFrom: String,
        grantedScopes: String,
    ): AuthResult2

    suspend fun getAuthUrlByCode(
        code: String,
        xmailMigrationFrom: String,
        grantedScopes: String,
    ): AuthResult2
    /**
     * Null until an auth-URL request has looked up an email.
     */
    fun getEmail(): String?
}
