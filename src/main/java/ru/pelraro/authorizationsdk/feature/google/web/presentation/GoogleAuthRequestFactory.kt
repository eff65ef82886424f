/*
 * Builds an AppAuth authorization-code request for Google from Oauth2Params. createAuthRequest
 * makes the service configuration from the auth and token server URLs. It then starts a builder
 * with the client id, response type "code" and the redirect URI. buildAuthRequest adds the scope,
 * an optional login hint, the prompt values and offline access before building.
 */
package ru.pelraro.authorizationsdk.feature.google.web.presentation

import android.net.Uri

import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationServiceConfiguration

import ru.pelraro.authorizationsdk.domain.model.Oauth2Params

class GoogleAuthRequestFactory {

    private fun buildAuthRequest(
        builder: AuthorizationRequest.Builder,
        oauth2Params: Oauth2Params
    ): AuthorizationRequest {
        // A blank hint is sent as no hint at all
        val loginHint = oauth2Params.loginHint?.takeIf { it.isNotBlank() }
        builder.setScope(oauth2Params.scope)
        builder.setLoginHint(loginHint)
        // The prompt values and the offline parameter are set on the same builder before build(),
        // so the request carries both.
        addSelectAccountPrompt(builder)
        addAccessTypeOffline(builder)
        return builder.build()
    }

    private fun createServiceConfig(oauth2Params: Oauth2Params): AuthorizationServiceConfiguration {
        return AuthorizationServiceConfiguration(
            Uri.parse(oauth2Params.authServerUrl),
            Uri.parse(oauth2Params.tokenServerUrl)
        )
    }

    /**
     * access_type=offline is the Google parameter that asks for a refresh token as well as an
     * access token.
     */
    private fun addAccessTypeOffline(builder: AuthorizationRequest.Builder) =
        builder.setAdditionalParameters(buildMap {
            put("access_type", "offline")
        })

    private fun addSelectAccountPrompt(builder: AuthorizationRequest.Builder): AuthorizationRequest.Builder {
        // Asking for consent as well as the account chooser means the user picks an account and
        // sees the consent screen each time.
        builder.setPromptValues("select_account", "consent")
        return builder
    }

    fun createAuthRequest(oauth2Params: Oauth2Params): AuthorizationRequest {
        val serviceConfig = createServiceConfig(oauth2Params)
        val builder =
            AuthorizationRequest.Builder(
                serviceConfig,
                oauth2Params.clientId,
                "code",
                Uri.parse(oauth2Params.redirectUri)
            )

        return buildAuthRequest(builder, oauth2Params)
    }
}
