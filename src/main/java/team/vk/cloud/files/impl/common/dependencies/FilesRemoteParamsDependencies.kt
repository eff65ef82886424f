package team.vk.cloud.files.impl.common.dependencies

/**
 * Flags and a base URL supplied remotely, read through these properties.
 */
interface FilesRemoteParamsDependencies {

    val isThumbnailsEnabled: Boolean

    val isCacheEnabled: Boolean

    val baseUrl: String

    fun isFilesFeatureEnabled(): Boolean

    fun isFilesExperimentEnabled(): Boolean

    fun getFilesExperimentValue(): String
}
