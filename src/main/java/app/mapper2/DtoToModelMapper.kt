/*
 * Builds an EditPromoConfig from the DTO by copying its three flags and two paywall URLs
 * unchanged, with no checks or defaults.
 */
package app.mapper2

import app.promo2.R7EditPromoConfigDto
import teldanor.EditPromoConfig

class DtoToModelMapper {

    fun convert(dto: R7EditPromoConfigDto): EditPromoConfig {
        return EditPromoConfig(
            isEnabled = dto.isEnabled,
            isFreeUsersOnly = dto.isFreeUsersOnly,
            isUseBizTariffs = dto.isUseBizTariffs,
            freeUserPaywallUrl = dto.freeUserPaywallUrl,
            paidUserPaywallUrl = dto.paidUserPaywallUrl,
        )
    }
}
