/*
 * Models a signup-prepare reply decoded with kotlinx.serialization, mapping its snake_case JSON
 * keys onto Kotlin properties.
 */
package registration.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys fall back to an empty list or null instead of failing the decode.
 */
@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.registration.data.model.SignupPrepareResponseBody")
data class SignupPrepareResponseBody(
    @SerialName("known_fields")
    val knownFields: List<String> = listOf(),
    @SerialName("known_fields_values")
    val knownFieldsValues: KnownFieldsValues? = null,
    @SerialName("signup_token")
    val signupToken: String? = null
)
