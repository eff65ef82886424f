/*
 * Answers two questions about the feature. The attempts status is fetched from the repository on
 * the injected dispatcher, so callers need not switch threads themselves. The locked flag is read
 * synchronously from the user's subscription state.
 */
package team.vk.cloud.ai.photo.improving.impl.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import team.vk.cloud.ai.photo.improving.api.domain.model.AiPhotoImprovingAttemptsStatus
import team.vk.cloud.ai.photo.improving.api.domain.repository.AiPhotoImprovingRepository
import team.vk.cloud.ai.photo.improving.api.domain.repository.UserInfoRepository

class AiPhotoImprovingLockerInteractor(
    private val userInfoRepository: UserInfoRepository,
    private val repository: AiPhotoImprovingRepository,
    private val dispatcher: CoroutineDispatcher
) {

    suspend fun getFeatureAttempt(): AiPhotoImprovingAttemptsStatus {
        return withContext(dispatcher) {
            repository.getFeatureAttempts()
        }
    }

    /**
     * Returns the repository's subscription flag unchanged and ignores the attempts data.
     */
    fun isLocked(): Boolean {
        return userInfoRepository.isSubscribed()
    }
}
