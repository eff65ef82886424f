/*
 * Serializable payload carrying a status, an email and optional details.
 */
package auth.details

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to status -1 with a null email and null details. details is read from the
 * JSON key body.
 */
@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.login.data.pushauth.model.AuthInfoBody")
data class AuthInfoBody(
    @SerialName("status")
    val status: Int = -1,
    @SerialName("email")
    val email: String? = null,
    @SerialName("body")
    val details: AuthInfoDetails? = null,
)
