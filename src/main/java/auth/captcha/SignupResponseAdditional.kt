package auth.captcha

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Extra data of a signup reply: the captcha to solve, if any, and whether a social signup went
 * through.
 */
@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.registration.data.model.signup.SignupResponseAdditional")
data class SignupResponseAdditional(
    val captcha: Captcha? = null,
    val success: Boolean? = null,
)
