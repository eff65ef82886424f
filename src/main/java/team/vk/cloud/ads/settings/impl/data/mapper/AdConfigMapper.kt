/*
 * Converts an AdConfigDto into an AdConfig by copying its userShortRequestEnabled setting and
 * expId one to one, with no defaults or checks.
 */
package team.vk.cloud.ads.settings.impl.data.mapper

import ads.config.AdConfig
import ads.config.AdSettingsConfig
import dto.AdConfigDto

class AdConfigMapper {
    fun map(dto: AdConfigDto) = AdConfig(
        settings = AdSettingsConfig(
            userShortRequestEnabled = dto.settings.userShortRequestEnabled
        ),
        expId = dto.expId
    )
}
