/*
 * Serializable settings record with an on/off flag that defaults to false and a mount point name
 * read from a snake_case key.
 */
package cleanup.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "team.vk.cloud.gallery.cleaners.entry.point.impl.data.GalleryDalvoVexPointConfigDto")
data class GalleryDalvoVexPointConfigDto internal constructor(
    val enabled: Boolean = false,
    @SerialName(value = "synolio_mount_point_name")
    val synolioMountPointName: String = "",
)
