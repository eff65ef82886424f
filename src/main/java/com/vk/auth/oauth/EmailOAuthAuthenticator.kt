/*
 * Contract for email login that reports either an OAuth code or an error message through
 * callbacks.
 */
package com.vk.auth.oauth

interface EmailOAuthAuthenticator {
    fun loginByEmail(email: String, onSuccess: (OAuthResult.Code) -> Unit, onError: (String) -> Unit)
}
