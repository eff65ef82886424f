/*
 * Suspending callable contract that reports the outcome of clearing the safe as a Boolean.
 */
package team.vk.cloud.qualeza.domain

interface ClearSafeUseCase {
    suspend operator fun invoke(): Boolean
}
