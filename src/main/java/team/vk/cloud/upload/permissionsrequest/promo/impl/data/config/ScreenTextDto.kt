/*
 * Holds a title and description decoded from JSON; a field missing from the input becomes an empty
 * string.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.data.config

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ScreenTextDto(
    val title: String = "",
    val description: String = "",
)
