/*
 * Copies the three fields of a config DTO into the ElleTecConfig model, with no conversion or
 * defaults.
 */
package team.vk.cloud.elletec.impl.data.mapper

import api.config.ElleTecConfig
import api.dto.ElleTecConfigDto

class ElleTecConfigMapper {
    fun mapToConfig(dto: ElleTecConfigDto) =
        ElleTecConfig(
            enabled = dto.enabled,
            maxFeedsCount = dto.maxFeedsCount,
            considerAspectRatio = dto.considerAspectRatio
        )
}
