/*
 * Records that a promo was shown by saving the current time for it in the local source and then
 * resetting that promo's stored state.
 */
package team.vk.cloud.ai.image.generation.impl.domain.promo

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import team.vk.cloud.ai.image.generation.api.data.source.local.AiImageGenerationPromoLocalSource
import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationPromoShowedUseCase
import team.vk.cloud.ai.image.generation.api.domain.model.PromoType
import team.vk.cloud.ai.image.generation.impl.di.dependencies.TimeRepository
import javax.inject.Inject

internal class AiImageGenerationPromoShowedUseCaseImpl @Inject constructor(
    private val dependencies: TimeRepository,
    private val source: AiImageGenerationPromoLocalSource,
) : AiImageGenerationPromoShowedUseCase {
    override suspend fun markPromoShown(promoType: PromoType) {
        val currentTime = dependencies.currentTimeInSeconds
        // The time repository gives seconds, and the source stores milliseconds. For example, 1700
        // seconds is saved as 1700000, so any sub-second part is never recorded.
        source.saveLastShownTime(promoType, currentTime.toDuration(DurationUnit.SECONDS).inWholeMilliseconds)
        // Runs after the timestamp is saved, on the same promo type.
        source.resetPromo(promoType)
    }
}
