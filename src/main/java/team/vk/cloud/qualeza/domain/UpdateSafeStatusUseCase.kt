/*
 * Suspending callable contract that returns the safe status DTO wrapped in a Result.
 */
package team.vk.cloud.qualeza.domain

import team.vk.cloud.qualeza.data.model.SafeStatusResultDto

interface UpdateSafeStatusUseCase {
    suspend operator fun invoke(): Result<SafeStatusResultDto>
}
