/*
 * Non-suspending Boolean check, so callers can evaluate it without a coroutine.
 */
package team.vk.cloud.qualeza.domain

interface ShouldShowSafeInfoblockUseCase {
    operator fun invoke(): Boolean
}
