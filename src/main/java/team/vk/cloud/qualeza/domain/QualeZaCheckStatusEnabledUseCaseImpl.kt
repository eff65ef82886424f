/*
 * Answers the check-status question solely from QualeZaRemoteConfig.isApiSecure, unlike the
 * visibility use cases, which also read host flags.
 */
package team.vk.cloud.qualeza.domain

import team.vk.cloud.qualeza.data.QualeZaRemoteConfig

internal class QualeZaCheckStatusEnabledUseCaseImpl(
    private val qualeZaRemoteConfig: QualeZaRemoteConfig
) : QualeZaCheckStatusEnabledUseCase {
    override suspend fun invoke(): Boolean {
        return qualeZaRemoteConfig.isApiSecure()
    }
}
