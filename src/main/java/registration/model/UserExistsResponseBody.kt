/*
 * Body of a user-exists reply: whether the user exists, plus a list of alternative strings.
 */
package registration.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so an empty JSON object still decodes.
 */
@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.registration.data.model.UserExistsResponseBody")
data class UserExistsResponseBody(
    val exists: Boolean? = null,
    val alternatives: List<String>? = null
)
