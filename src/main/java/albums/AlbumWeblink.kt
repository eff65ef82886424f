/*
 * Holds an album's public web link: its URL, id, mode and flags.
 */
package albums

import team.vk.cloud.albums.api.domain.model.AlbumWeblinkMode

data class AlbumWeblink(
    val url: String,
    val id: String,
    val mode: AlbumWeblinkMode,
    val flags: AlbumWeblinkFlags
)
