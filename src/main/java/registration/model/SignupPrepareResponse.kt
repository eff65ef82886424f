/*
 * Serializable signup-prepare reply. When decoding, a missing status becomes -1 and a missing body
 * becomes null.
 */
package registration.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.registration.data.model.SignupPrepareResponse")
data class SignupPrepareResponse(
	val status: Int = -1,
	val body: SignupPrepareResponseBody? = null
)
