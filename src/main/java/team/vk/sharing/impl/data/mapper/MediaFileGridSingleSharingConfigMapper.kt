/*
 * Builds the shared SingleSharingConfig domain model from the grid single sharing DTO by copying
 * its four flags unchanged, as ViewerSingleSharingConfigMapper does for the viewer DTO.
 */
package team.vk.sharing.impl.data.mapper

import team.vk.sharing.api.domain.model.SingleSharingConfig
import team.vk.sharing.impl.data.dto.MediaFileGridSingleSharingConfigDto

internal class MediaFileGridSingleSharingConfigMapper {
    fun map(dto: MediaFileGridSingleSharingConfigDto): SingleSharingConfig {
        return SingleSharingConfig(
            isEnabled = dto.isEnabled,
            withPreview = dto.withPreview,
            withSendLinkOption = dto.withSendLinkOption,
            withSendFileOption = dto.withSendFileOption,
        )
    }
}
