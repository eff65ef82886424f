/*
 * Serializable external authorization decision with a required decision string and an optional
 * email, read from the migrant_email key, that stays null when the key is absent.
 */
package auth.external.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.authactivity.data.external.model.ExternalAuthDecision")
data class ExternalAuthDecision(
    val decision: String,
    @SerialName("migrant_email")
    val migrantEmail: String? = null,
)
