package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The signup data answer of api/v1/user/signup/prepare; a missing status decodes as -1 and a
 * missing body as null.
 */
@Serializable
data class SignupDataResponse(
    val status: Int = -1,
    val body: SignupDataBody? = null,
)

/**
 * The body of [SignupDataResponse]: the signup token, the server's flags and the values it
 * already knows for the form.
 */
@Serializable
data class SignupDataBody(
    @SerialName("signup_token")
    val signupToken: String? = null,
    val flags: List<String> = listOf(),
    @SerialName("known_fields_values")
    val knownFields: KnownFieldsDto? = null,
)
