package team.vk.cloud.ads.promo.impl.data.mapper

import promo.config2.InterstitialAdPromoConfig
import ads.promo.data.InterstitialAdPromoConfigDto

/**
 * Маппер из DTO объекта конфигурации промо-рекламы для межстраничной рекламы
 * в объект конфигурации.
 */
class InterstitialPromoConfigMapper {

    /**
     * @return объект конфигурации для межстраничной рекламы 
     * на основе конфигурационного DTO объекта.
     */
    fun map(dto: InterstitialAdPromoConfigDto): InterstitialAdPromoConfig =
        InterstitialAdPromoConfig(
            enabled = dto.enabled,
            requestTimeout = dto.requestTimeout,
            placementId = dto.placementId,
            showCooldownInHours = dto.showCooldownInHours,
            unsupportedAccountTypes = dto.unsupportedAccountTypes,
        )
}
