/*
 * Sends an access token and an optional validate_session value to the auth_by_access_token
 * endpoint on the given OAuth host. The answer is mapped to an AuthResult with a freshly created
 * VkAuthState.
 */
package com.vk.superapp.api.internal.oauthrequests

import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.internal.OAuthRequest
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.ApiAnswer

internal class AuthByAccessTokenRequest(
    oauthHost: String,
    clientId: Int,
    accessToken: String,
    validateSession: String?
) : OAuthRequest(
    "https://$oauthHost/auth_by_access_token",
    clientId
) {
    init {
        addParam("access_token", accessToken)
        addParam("validate_session", validateSession)
    }

    override fun toAuthResult(authAnswer: ApiAnswer): AuthResult {
        return AuthResultMapper.buildAuthResult(authAnswer, VkAuthState.create())
    }
}
