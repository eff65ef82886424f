/*
 * Holds the authentication details for one email: availability and existence flags, phone, 2FA and
 * linked-service flags, auth type, OAuth provider, URLs and an optional token.
 */
package auth.details

import ru.pelraro.authorizationsdk.domain.model.AuthType
import ru.pelraro.authorizationsdk.domain.model.OAuthProvider

data class AuthInfo(
    val email: String,
    val available: Boolean,
    val hasPhone: Boolean,
    val emailExists: Boolean,
    val has2Fa: Boolean,
    val authType: AuthType,
    val oAuthProvider: OAuthProvider,
    val hasVkc: Boolean,
    val hasEsia: Boolean,
    val externalAuthUrl: String,
    val jaldeVanUrl: String,
    val superAppToken: String? = null,
    val isSoftVkIdBind: Boolean,
)
