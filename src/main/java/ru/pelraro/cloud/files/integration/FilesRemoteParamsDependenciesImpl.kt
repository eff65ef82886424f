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
     * The three values the files list reads are the remote files switches below: the feature
     * switch, the experiment switch and the experiment value (the thumbnail rules' JSON).
     */
    override val isThumbnailsEnabled: Boolean get() = isFilesFeatureEnabled()

    override val isCacheEnabled: Boolean get() = isFilesExperimentEnabled()

    override val baseUrl: String get() = getFilesExperimentValue()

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
