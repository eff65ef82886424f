package team.vk.cloud.ads.promo.impl.domain

import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import team.vk.cloud.ads.promo.api.domain.InterstitialAdPromoConfigRepository
import team.vk.cloud.ads.promo.impl.dependencies.AdPromoDependencies
import team.vk.cloud.ads.settings.api.domain.GetUserAdsEnabledUseCase

/**
 * Use Case для проверки возможности показа межстраничной рекламы.
 */
class CanShowInterstitialAdUseCase(
    private val configRepository: InterstitialAdPromoConfigRepository,
    private val dependencies: AdPromoDependencies,
    private val promoRepository: AdPromoRepository,
    private val getUserAdsEnabledUseCase: GetUserAdsEnabledUseCase,
    private val canShowAdsForAccountTypeUseCase: CanShowAdsForAccountTypeUseCase,
    private val isInterstitialAdLoadedByTimeoutUseCase: IsInterstitialAdLoadedByTimeoutUseCase,
) {

    /**
     * Проверяет, находится ли показ в кулдауне.
     *
     * @return Находится ли показ в кулдауне.
     */
    private suspend fun isShowOnCooldown(): Boolean {
        // No stored show means no cooldown, so the first ad can show immediately.
        val lastShowTimestamp = promoRepository.getLastShowTimestamp() ?: return false
        val currentTime = dependencies.currentTimeMillis
        // abs makes a clock moved backwards still count as elapsed time, so a last show stamped in
        // the future keeps the cooldown active for the same span.
        val timeSinceLastShow = abs(currentTime - lastShowTimestamp)
        
        // Example: a cooldown of 2 hours is 7 200 000 ms; a show 1 hour ago is still on cooldown.
        // A zero cooldown never blocks.
        return timeSinceLastShow <
            configRepository.get().showCooldownInHours.toDuration(DurationUnit.HOURS).inWholeMilliseconds
    }

    /**
     * Проверка возможности показа:
     * * Проверка переключателя.
     * * Проверка настройки клиента.
     * * Проверка типа аккаунта.
     * * Проверка кулдауна.
     * * Проверка таймаута и загрузки баннера.
     *
     * @return Можно ли показывать межстраничную рекламу. 
     */
    suspend operator fun invoke(): Boolean {
        // Cheap checks run first so storage is read and the load wait happens only when everything
        // else passes.
        if (!configRepository.get().enabled) return false
        if (!getUserAdsEnabledUseCase() || !canShowAdsForAccountTypeUseCase.canShow()) return false
        if (isShowOnCooldown()) return false

        return isInterstitialAdLoadedByTimeoutUseCase()
    }
}
