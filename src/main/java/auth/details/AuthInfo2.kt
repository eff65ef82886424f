package auth.details

import ru.pelraro.authorizationsdk.domain.model.AuthType

/**
 * What is known of the account being signed in to, as the auth requirements check it.
 */
data class AuthInfo2(
    val email: String,
    val password: String,
    val authType: AuthType,
    val isRegistered: Boolean,
    val isRestricted: Boolean,
    val isJaldeVan: Boolean,
    val isEsiaAuth: Boolean,
    val ssoToken: String? = null,
    val vkForwardingEmail: String? = null,
)
