/*
 * A user-exists reply that can be used wherever a SignupResult is expected.
 */
package registration.model

import auth.captcha.SignupResult
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent status decodes as -1, and an absent email or body stays null.
 */
@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.registration.data.model.UserExistsResponse")
data class UserExistsResponse(
    override val status: Int = -1,
    val email: String? = null,
    val body: UserExistsResponseBody? = null
): SignupResult
