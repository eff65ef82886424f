/*
 * Serializable wrapper for a list of Helper entries, empty when body is absent.
 */
package app.count

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.mail.helper.api.model.HelperResponse")
data class HelperResponse(
    val body: List<Helper> = emptyList()
)
