/*
 * Serializable pair of flags, show and close, each false when absent from input.
 */
package app.count

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.mail.helper.api.model.CountUpdate")
data class CountUpdate(
    val show: Boolean = false,
    val close: Boolean = false
)
