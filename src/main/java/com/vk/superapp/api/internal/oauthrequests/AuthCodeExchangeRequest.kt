/*
 * Performs the OAuth authorization-code grant, sending the code with its PKCE code_verifier, the
 * device id and a redirect URI built from the client id. The answer is mapped to an AuthResult.
 */
package com.vk.superapp.api.internal.oauthrequests

import com.vk.api.sdk.VKApiConfig
import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.internal.OAuthRequest
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.ApiAnswer

internal class AuthCodeExchangeRequest(
    private val authState: VkAuthState,
    clientId: Int,
    authorizationCode: String,
    codeVerifier: String,
    deviceId: String
) : OAuthRequest("https://${VKApiConfig.i()}/oauth2/auth", clientId) {
    init {
        addParam("grant_type", "authorization_code")
        addParam("code", authorizationCode)
        addParam("code_verifier", codeVerifier)
        addParam("device_id", deviceId)
        addParam("redirect_uri", "vk$clientId://${VKApiConfig.e()}/blank.html")
    }

    override fun getMethod(): Int = 0

    /**
     * The VkAuthState passed to the constructor is reused here instead of a new one being created.
     */
    override fun toAuthResult(authAnswer: ApiAnswer): AuthResult {
        return AuthResultMapper.buildAuthResult(authAnswer, authState)
    }
}
