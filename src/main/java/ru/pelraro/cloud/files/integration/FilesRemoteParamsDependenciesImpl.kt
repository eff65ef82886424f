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

    /**
     * No remote parameter stands for these three, so thumbnails and the thumbnail config are off
     * and the config text is empty.
     */
    override val isThumbnailsEnabled: Boolean = false

    override val isCacheEnabled: Boolean = false

    override val baseUrl: String = ""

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
