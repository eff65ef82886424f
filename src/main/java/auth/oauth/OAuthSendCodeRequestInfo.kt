/*
 * Bundles an OAuth code, optional verifier, redirect URL and auth type.
 */
package auth.oauth

import ru.pelraro.cloud.authorization.accountmanager.AuthInfo

data class OAuthSendCodeRequestInfo(val code: String, val codeVerifier: String?, val redirectUrl: String, val authType: AuthInfo.AuthType)
