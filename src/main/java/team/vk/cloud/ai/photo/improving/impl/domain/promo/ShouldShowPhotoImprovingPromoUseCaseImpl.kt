/*
 * Decides whether a given photo-improving promo should be shown, by combining config flags, user
 * status from the user repository, Synolio feature availability and each promo's stored show
 * history. shouldShow first runs a chain of eligibility checks, then applies checkShowPeriod to
 * the promo itself or, for two promos, first to a related promo. All reads and the time lookup
 * happen inside the injected dispatcher's context.
 */
package team.vk.cloud.ai.photo.improving.impl.domain.promo

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import team.vk.cloud.ai.photo.improving.api.data.source.local.AiPhotoImprovePromoLocalSource
import team.vk.cloud.ai.photo.improving.api.domain.model.config.AiPhotoImprovingConfig
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.GeneralPromo.SynolioPromo
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.MountablePromo
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.Promo
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.ShouldShowPhotoImprovingPromoUseCase
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.TooltipPromo
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.ViewerPromo.SynolioSplash
import team.vk.cloud.ai.photo.improving.api.domain.repository.TimeRepository
import team.vk.cloud.ai.photo.improving.api.domain.repository.UserInfoRepository
import team.vk.cloud.synolio.provider.api.domain.SynolioFeatureAvailabilityProvider
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import javax.inject.Inject

internal class ShouldShowPhotoImprovingPromoUseCaseImpl @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val userInfoRepository: UserInfoRepository,
    private val timeRepository: TimeRepository,
    private val synolioFeatureAvailabilityProvider: SynolioFeatureAvailabilityProvider,
    private val config: AiPhotoImprovingConfig,
    private val localSource: AiPhotoImprovePromoLocalSource,
) : ShouldShowPhotoImprovingPromoUseCase {

    /**
     * The && chain short-circuits, so the user repository and availability provider are only
     * queried once the earlier config checks pass.
     */
    override suspend fun shouldShow(promoType: Promo): Boolean =
        withContext(dispatcher) {
            val result =
                config.enabled &&
                    config.getPromoConfig(promoType).enabled &&
                    !userInfoRepository.isSubscribed() &&
                    userInfoRepository.isBlocked() &&
                    isFeatureAvailable(promoType)
            // A promo is suppressed while its related promo is still due to be shown
            when {
                !result -> false
                promoType == TooltipPromo ->
                    when {
                        // The related promo is checked with its own config and history, so the
                        // tooltip only proceeds once the splash preview has used up its show count
                        // or is still inside its own waiting period.
                        checkShowPeriod(SynolioSplash.SplashPreview) -> false
                        else -> checkShowPeriod(promoType)
                    }

                promoType == SynolioPromo.ImproveSplash ->
                    when {
                        checkShowPeriod(SynolioPromo.GalleryInfoblock) -> false
                        else -> checkShowPeriod(promoType)
                    }

                else -> checkShowPeriod(promoType)
            }
        }

    /**
     * Returns true only when the promo still has shows left and its waiting period has fully
     * passed since the last recorded show.
     */
    private suspend fun checkShowPeriod(promoType: Promo): Boolean {
        val currentTime = timeRepository.getCurrentTimeMillis()
        val lastShowTimeInMs = localSource.getLastShownTime(promoType)
        val showPeriodHours = config.getPromoConfig(promoType).periodInHours
        // For example, a periodInHours of 24 becomes 86,400,000 ms.
        val showPeriodInMs = showPeriodHours.toDuration(DurationUnit.HOURS).inWholeMilliseconds

        val maxShowCount = config.getPromoConfig(promoType).showCount
        val shownCount = localSource.getShownCount(promoType)

        return when {
            // The boundary is inclusive. With a 24-hour period, a last show at 1,000 and a current
            // time of 86,401,000, the elapsed 86,400,000 ms still yields false. One millisecond
            // later, it yields true.
            shownCount >= maxShowCount || currentTime - lastShowTimeInMs <= showPeriodInMs -> false
            else -> true
        }
    }

    /**
     * This is the last check in shouldShow's chain, so the provider is consulted only for promos
     * that passed every earlier check.
     */
    private fun isFeatureAvailable(promoType: Promo): Boolean {
        // Both Synolio promo kinds are cast to MountablePromo; a type in this branch that isn't
        // one would throw ClassCastException. Other promos don't depend on a mount point.
        return when (promoType) {
            is SynolioSplash, is SynolioPromo ->
                synolioFeatureAvailabilityProvider.isFeatureEnabled((promoType as MountablePromo).mountPoint)
            else -> true
        }
    }

}
