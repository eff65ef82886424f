/*
 * Suspending callable contract answering, as a Boolean, whether the status check is enabled.
 */
package team.vk.cloud.qualeza.domain

interface QualeZaCheckStatusEnabledUseCase {
    suspend operator fun invoke(): Boolean
}
