/*
 * Serializable first and last name pair. Either part may be absent, and a missing part decodes to
 * null.
 */
package registration.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.registration.data.model.Name")
data class Name(
    val first: String? = null,
    val last: String? = null
)
