package ru.pelraro.cloud.files.integration

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.files.impl.common.dependencies.FilesRemoteParamsDependencies

/**
 * Each call asks the provider again, so results follow the current RemoteParams rather than a
 * value captured at construction.
 */
class FilesRemoteParamsDependenciesImpl(
    private val remoteParamsProvider: Provider<RemoteParams>
) : FilesRemoteParamsDependencies {

    override fun isFilesFeatureEnabled(): Boolean {
        return remoteParamsProvider.get().isFilesFeatureEnabled()
    }

    override fun isFilesExperimentEnabled(): Boolean {
        return remoteParamsProvider.get().isFilesExperimentEnabled()
    }

    override fun getFilesExperimentValue(): String {
        return remoteParamsProvider.get().getFilesExperimentValue()
    }
}
