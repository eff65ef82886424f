/*
 * Carries the optional token and additional data nested inside a SignupResponse; each decodes to
 * null when absent.
 */
package auth.captcha

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization uses this serial name, rather than the Kotlin class name, as the type's
 * name.
 */
@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.registration.data.model.signup.SignupResponseBody")
data class SignupResponseBody(
    val token: String? = null,
    val additional: SignupResponseAdditional? = null
) {
    override fun toString(): String {
        return "SignupResponseBody(token=$token, additional=$additional)"
    }
}
