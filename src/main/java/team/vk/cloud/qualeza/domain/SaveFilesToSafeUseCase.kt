/*
 * Suspending callable contract for saving files into the safe, reporting failure through Result.
 */
package team.vk.cloud.qualeza.domain

interface SaveFilesToSafeUseCase {
    suspend operator fun invoke(): Result<Unit>
}
