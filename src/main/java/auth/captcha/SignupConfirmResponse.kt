/*
 * Models a signup confirmation reply: status defaults to -1 and email and body to null, so JSON
 * with any of these fields absent still decodes.
 */
package auth.captcha

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.registration.data.model.signup.SignupConfirmResponse")
data class SignupConfirmResponse(
    override val status: Int = -1,
    val email: String? = null,
    val body: String? = null
) : SignupResult {
    override fun toString(): String {
        return "SignupConfirmResponse(status=$status, email=$email, body=$body)"
    }
}
