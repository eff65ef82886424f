/*
 * Holds a public link decoded from server JSON, mapping the access_mode key to accessMode; message
 * and expires can be null.
 */
package team.vk.sharing.api.data.dto

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ServerPublicLink(
    val id: String,
    val path: String,
    val name: String,
    val message: String?,
    @SerialName("access_mode")
    val accessMode: String,
    val expires: Long?,
)
