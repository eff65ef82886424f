/*
 * Request body that serializes cloudPath under the key path, with expires left null unless the
 * caller supplies one.
 */
package team.vk.sharing.api.data.dto

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class SharePublicLinkRequest(
    @SerialName("path")
    val cloudPath: String,
    val expires: Long? = null,
)
