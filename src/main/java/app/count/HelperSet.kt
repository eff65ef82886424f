/*
 * Serializable wrapper holding an optional CountSet that is null when omitted.
 */
package app.count

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.mail.helper.api.model.HelperSet")
data class HelperSet(
    val count: CountSet? = null
)
