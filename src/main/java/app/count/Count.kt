package app.count

import kotlinx.serialization.Serializable as Serializable2
import kotlinx.serialization.SerialName

/**
 * Counters of shows and closes
 */
@Serializable2
@SerialName("team.vk.cloud.mail.helper.api.model.Count")
data class Count(
    val show: Int = 0,
    val close: Int = 0,
)
