/*
 * Serializable wrapper whose body field holds one external authorization decision.
 */
package auth.external.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.authactivity.data.external.model.ExternalAuthAllowanceResponse")
data class ExternalAuthAllowanceResponse(
    val body: ExternalAuthDecision,
)
