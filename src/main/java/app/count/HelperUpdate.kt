/*
 * Serializable update payload where each field is nullable and defaults to null when absent.
 */
package app.count

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.mail.helper.api.model.HelperUpdate")
data class HelperUpdate(
    val state: Boolean? = null,
    val time: Boolean? = null,
    val count: CountUpdate? = null
)
