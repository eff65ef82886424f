package app.count

import kotlinx.serialization.Serializable as Serializable2
import kotlinx.serialization.SerialName

/**
 * Optional counters of shows and closes
 */
@Serializable2
@SerialName("team.vk.cloud.mail.helper.api.model.CountSet")
data class CountSet(
    val show: Int? = null,
    val close: Int? = null,
)
