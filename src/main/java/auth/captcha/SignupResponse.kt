/*
 * Models the first signup reply as a status plus an optional nested body; fields absent from the
 * JSON decode to -1 and null.
 */
package auth.captcha

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.registration.data.model.signup.SignupResponse")
data class SignupResponse(
    override val status: Int = -1,
    val body: SignupResponseBody? = null
) : SignupResult {
    override fun toString(): String {
        return "SignupResponse(status=$status, body=$body)"
    }
}
