/*
 * Describes each outcome of checking a login and the sign-in option that goes with it, with the
 * data that option needs carried in its subclass. Code that handles login matches on these
 * subclasses.
 */
package ru.pelraro.authorizationsdk.feature.login.domain.pushauth

import ru.pelraro.authorizationsdk.domain.model.OAuthProvider

sealed class AuthState {

    /**
     * This field is set after construction and is declared outside every constructor, so data
     * class equals, hashCode and toString ignore it. On NetworkError and EmailInvalid, which are
     * single instances, every use shares one value.
     */
    var parent: AuthState? = null

    data class NeedEsiaAuth(
        val login: String
    ) : AuthState()

    data class VkPasswordOAuthAvailable(
        val login: String,
        val url: String
    ) : AuthState()

    data class SSOOAuthAvailable(
        val login: String,
        val url: String
    ) : AuthState()

    data object NetworkError : AuthState()

    data object EmailInvalid : AuthState()

    data class OAuthAvailable(
        val type: OAuthProvider,
        val hint: String
    ) : AuthState()

    data class PasswordAvailable(
        val email: String,
        val serviceType: String,
        val supportForgetPassword: Boolean
    ) : AuthState()

    data class OneTimeCodeAuthAvailable(
        val email: String,
    ) : AuthState()

    data class JaldeVanAvailable(
        val isAlternativeAuthAvailable: Boolean
    ) : AuthState()

    data class VkIdBindAvailable(
        val login: String
    ) : AuthState()

    data class VkEmailForwardingAvailable(
        val email: String,
        val superAppToken: String,
        val isSoftVkIdBind: Boolean
    ) : AuthState()
}
