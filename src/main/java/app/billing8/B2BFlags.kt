/*
 * Serializable model whose is_paid flag defaults to true when the JSON omits it.
 */
package app.billing8

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.saas.billing.domain.model.B2BFlags")
data class B2BFlags(
    @SerialName("is_paid") val isPaid: Boolean = true
)
