/*
 * Serializable error body carrying one required string, stored under the field error.
 */
package app.qualeza.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.qualeza.data.model.SafeResponseError")
data class SafeResponseError(
    val error: String,
)
