/*
 * Copies the DTO's enabled flag, tariffId and trialId one-to-one into DuplicatesInfoBlockConfig,
 * applying no defaults or checks.
 */
package team.vk.cloud.duplicates.impl.internal.data.mapper

import duplicates.DuplicatesInfoBlockConfig
import duplicates.config.DuplicatesInfoBlockConfigDto

class DuplicatesInfoBlockConfigMapper {
    fun map(configDto: DuplicatesInfoBlockConfigDto): DuplicatesInfoBlockConfig {
        return DuplicatesInfoBlockConfig(
            enabled = configDto.enabled,
            tariffId = configDto.tariffId,
            trialId = configDto.trialId,
        )
    }
}
