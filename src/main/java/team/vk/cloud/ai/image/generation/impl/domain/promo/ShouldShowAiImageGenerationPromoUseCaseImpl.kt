/*
 * Decides whether a promo of the given type may be shown. It passes only if the global and
 * per-type config flags are on, the user is not premium, AI image generation is allowed, and the
 * promo's mount point feature is enabled. It then applies a per-type show-count limit and minimum
 * interval read from local storage. The splash promo also gives way to any other promo that
 * currently qualifies.
 */
package team.vk.cloud.ai.image.generation.impl.domain.promo

import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds
import team.vk.cloud.ai.image.generation.api.data.model.AiImageGenerationConfig
import team.vk.cloud.ai.image.generation.api.data.source.local.AiImageGenerationPromoLocalSource
import team.vk.cloud.ai.image.generation.api.domain.ShouldShowAiImageGenerationPromoUseCase
import team.vk.cloud.ai.image.generation.api.domain.model.PromoType
import team.vk.cloud.ai.image.generation.impl.di.dependencies.TimeRepository
import team.vk.cloud.ai.image.generation.impl.di.dependencies.UserInfoRepository
import team.vk.cloud.synolio.provider.api.domain.SynolioFeatureAvailabilityProvider
import javax.inject.Inject

internal class ShouldShowAiImageGenerationPromoUseCaseImpl @Inject constructor(
    private val userInfoRepository: UserInfoRepository,
    private val timeRepository: TimeRepository,
    private val synolioFeatureAvailabilityProvider: SynolioFeatureAvailabilityProvider,
    private val config: AiImageGenerationConfig,
    private val localSource: AiImageGenerationPromoLocalSource,
) : ShouldShowAiImageGenerationPromoUseCase {

    override suspend fun shouldShowPromo(promoType: PromoType): Boolean {
        if (!config.enabled || !config.getInfoblockConfig(promoType = promoType).enabled) return false
        if (userInfoRepository.isPremium()) return false
        if (!userInfoRepository.isAiImageGenerationAllowed()) return false
        if (synolioFeatureAvailabilityProvider.isFeatureEnabled(featureName = promoType.mountPoint).not()) {
            return false
        }
        // The splash promo is not shown while any other promo is due
        if (promoType == PromoType.SPLASH) {
            // Each call made here is for a non-splash type, so the recursion never re-enters this
            // branch and goes only one level deep; splash is hidden as soon as one other type
            // passes every check.
            val hasOtherPromoToShow = PromoType.entries.filter { type -> type != PromoType.SPLASH }.any { otherType ->
                shouldShowPromo(otherType)
            }
            if (hasOtherPromoToShow) return false
        }
        return checkShowPeriod(promoType)
    }

    private suspend fun checkShowPeriod(promoType: PromoType): Boolean {
        // The time source gives seconds, so it is converted to milliseconds to match the stored
        // last-shown time and the period.
        val currentTimeMillis = timeRepository.currentTimeInSeconds.seconds.inWholeMilliseconds
        // With no stored time, zero is used, so the elapsed time equals the current epoch time and
        // the interval check passes on a first showing.
        val lastShown = localSource.getLastShownTime(promoType = promoType) ?: 0L
        val showPeriodMillis = config.getInfoblockConfig(promoType = promoType).periodInHours.hours.inWholeMilliseconds
        val maxShownCount = config.getInfoblockConfig(promoType = promoType).showCount
        // The promo is shown only if the count is below the limit and strictly more than the
        // period has passed. Example: a 24-hour period is 86,400,000 ms; last shown 10 hours ago
        // gives 36,000,000 ms elapsed, which is within the period, so the result is false.
        return (localSource.getShownCount(promoType = promoType) >= maxShownCount || (currentTimeMillis - lastShown) <= showPeriodMillis
                ).not()
    }
}
