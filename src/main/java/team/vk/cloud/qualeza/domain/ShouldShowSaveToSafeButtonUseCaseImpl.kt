/*
 * Requires all five flags to be true: remote config logged and debug, then host allowed,
 * authorized and online. Evaluation stops at the first false flag, so a config where isApiDebug is
 * false never queries any host flag.
 */
package team.vk.cloud.qualeza.domain

import team.vk.cloud.qualeza.data.QualeZaRemoteConfig
import team.vk.cloud.qualeza.di.QualeZaDependencies

internal class ShouldShowSaveToSafeButtonUseCaseImpl(
    private val qualeZaRemoteConfig: QualeZaRemoteConfig,
    private val qualeZaDependencies: QualeZaDependencies
) : ShouldShowSaveToSafeButtonUseCase {
    override fun invoke(): Boolean {
        return qualeZaRemoteConfig.isApiLogged() &&
            qualeZaRemoteConfig.isApiDebug() &&
            qualeZaDependencies.isQualeZaAllowed() &&
            qualeZaDependencies.isSafeUserAuthorized() &&
            qualeZaDependencies.isQualeZaOnline()
    }
}
