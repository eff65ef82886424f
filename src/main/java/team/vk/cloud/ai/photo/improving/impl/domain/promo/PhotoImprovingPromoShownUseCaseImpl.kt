/*
 * Records that a promo was shown. On the injected dispatcher, it reads the current time from the
 * time repository and stores it as the promo's last-shown time in the local source. It then resets
 * the promo's stored state.
 */
package team.vk.cloud.ai.photo.improving.impl.domain.promo

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import team.vk.cloud.ai.photo.improving.api.data.source.local.AiPhotoImprovePromoLocalSource
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.PhotoImprovingPromoShownUseCase
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.Promo
import team.vk.cloud.ai.photo.improving.api.domain.repository.TimeRepository
import javax.inject.Inject

internal class PhotoImprovingPromoShownUseCaseImpl @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val dependencies: TimeRepository,
    private val source: AiPhotoImprovePromoLocalSource
) : PhotoImprovingPromoShownUseCase {

    override suspend fun markShown(promo: Promo): Unit = withContext(dispatcher) {
        // The time is read once, so this mark stores a single instant.
        val currentTime = dependencies.getCurrentTimeMillis()
        source.setLastShownTime(promo, currentTime)
        source.resetPromo(promo)
    }
}
