/*
 * Shows the infoblock only when remote config reports both enabled and debug, and the host reports
 * an authorized user with file saving allowed. Because && short-circuits, the first false flag
 * skips all later calls.
 */
package team.vk.cloud.qualeza.domain

import team.vk.cloud.qualeza.data.QualeZaRemoteConfig
import team.vk.cloud.qualeza.di.QualeZaDependencies

internal class ShouldShowSafeInfoblockUseCaseImpl(
    private val qualeZaRemoteConfig: QualeZaRemoteConfig,
    private val qualeZaDependencies: QualeZaDependencies
) : ShouldShowSafeInfoblockUseCase {
    override fun invoke(): Boolean {
        return qualeZaRemoteConfig.isEnabled() &&
            qualeZaRemoteConfig.isApiDebug() &&
            qualeZaDependencies.isSafeUserAuthorized() &&
            qualeZaDependencies.isFileSaveAllowed()
    }
}
