package team.vk.cloud.ads.promo.impl.domain

import team.vk.cloud.ads.promo.api.domain.InterstitialAdPromoConfigRepository
import team.vk.cloud.ads.promo.impl.dependencies.AdPromoDependencies
import javax.inject.Inject

/**
 * Use Case для проверки доступности показа рекламы 
 * для типа аккаунта пользователя.
 */
class CanShowAdsForAccountTypeUseCase @Inject constructor(
    private val dependencies: AdPromoDependencies,
    private val configRepository: InterstitialAdPromoConfigRepository,
) {
    
    /**
     * Проверка доступности. На неподдерживаемых аккаунтах или отсутствующем типе аккаунта - нет.
     *
     * @return Можно ли показывать межстраничную рекламу для типа аккаунта пользователя.
     */
    fun canShow(): Boolean {
        // A missing account type blocks ads outright rather than being treated as supported.
        val currentAccountType = dependencies.accountType ?: return false
        val unsupportedAccountTypes = configRepository.get().unsupportedAccountTypes
        // Membership is an exact string match; an empty unsupported list allows every known
        // account type.
        return currentAccountType !in unsupportedAccountTypes
    }
}
