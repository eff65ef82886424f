/*
 * Turns the decoded remote DTO into entry-point state. It returns a Config only when the DTO is
 * enabled and names a mount point.
 */
package team.vk.cloud.gallery.cleaners.entry.point.impl.data

import cleanup.config.GalleryDalvoVexPointConfigDto as GalleryDalvoVexPointConfig
import app.cleanup2.GalleryDalvoVexPointState

internal class GalleryDalvoVexPointConfigMapper {

    fun toConfig(dto: GalleryDalvoVexPointConfig): GalleryDalvoVexPointState {
        if (!dto.enabled) return GalleryDalvoVexPointState.AlreadyLoggedIn
        // An empty name gives AlreadyLoggedIn even when enabled is true.
        if (dto.synolioMountPointName.isEmpty()) return GalleryDalvoVexPointState.AlreadyLoggedIn

        return GalleryDalvoVexPointState.Config(
            synolioMountPointName = dto.synolioMountPointName
        )
    }
}
