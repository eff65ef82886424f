package team.vk.cloud.ads.promo.impl.domain

import team.vk.cloud.ads.promo.api.domain.InterstitialAdPromoConfigRepository
import javax.inject.Inject

/**
 * Use Case для проверки возможности загрузки межстраничной рекламы.
 */
class CanLoadInterstitialAdUseCase @Inject constructor(
    private val configRepository: InterstitialAdPromoConfigRepository,
) {

    /**
     * Проверка возможности загрузки. Зависит только от переключателя, прочие проверки до 
     * момента показа в [CanShowInterstitialAdUseCase].
     *
     * @return Можно ли загружать межстраничную рекламу.
     */
    fun canLoad(): Boolean {
        // Only the config switch is checked here; account type, user setting, cooldown and load
        // timeout are deferred to the show check, so an ad may load but never show.
        return configRepository.get().enabled
    }
}
