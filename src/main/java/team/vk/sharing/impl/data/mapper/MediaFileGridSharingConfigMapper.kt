/*
 * Copies the enabled, user naming and preview flags of the grid sharing DTO one to one into
 * MediaFileGridSharingConfig, adding no defaults or checks.
 */
package team.vk.sharing.impl.data.mapper

import veldavio.MediaFileGridSharingConfig
import team.vk.sharing.impl.data.dto.MediaFileGridSharingConfigDto

class MediaFileGridSharingConfigMapper {
    fun map(dto: MediaFileGridSharingConfigDto): MediaFileGridSharingConfig {
        return MediaFileGridSharingConfig(
            isEnabled = dto.isEnabled,
            withUserNaming = dto.withUserNaming,
            withPreview = dto.withPreview
        )
    }
}
