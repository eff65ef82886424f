/*
 * Serializable wrapper around one AddToUserAlbumState body, encoded under a fixed serial name.
 */
package settings.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.ads.settings.impl.data.entity.UserShortDto")
public data class UserShortDto(
    val body: AddToUserAlbumState,
)
