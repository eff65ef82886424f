/*
 * Factory with no Dagger annotations that builds PellaVexDependenciesImpl from the remote-params
 * and preferences providers, so it is called directly.
 */
package ru.pelraro.cloud.feature.pellavex.integration

import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

interface PellaVexDependenciesFactory {
    companion object {
        fun create(
            remoteParamsProvider: Provider<RemoteParams>,
            preferencesProvider: Provider<Preferences>,
        ): PellaVexDependenciesImpl {
            return PellaVexDependenciesImpl(
                remoteParamsProvider = remoteParamsProvider,
                preferencesProvider = preferencesProvider,
            )
        }
    }
}
