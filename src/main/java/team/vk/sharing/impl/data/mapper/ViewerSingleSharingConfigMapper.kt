/*
 * Copies the viewer DTO's four flags into SingleSharingConfig; when JSON keys are missing, the DTO
 * defaults keep sharing and preview off and both send options on.
 */
package team.vk.sharing.impl.data.mapper

import team.vk.sharing.api.domain.model.SingleSharingConfig
import team.vk.sharing.impl.data.dto.ViewerSingleSharingConfigDto

internal class ViewerSingleSharingConfigMapper {
    fun map(dto: ViewerSingleSharingConfigDto): SingleSharingConfig {
        return SingleSharingConfig(
            isEnabled = dto.isEnabled,
            withPreview = dto.withPreview,
            withSendLinkOption = dto.withSendLinkOption,
            withSendFileOption = dto.withSendFileOption,
        )
    }
}
