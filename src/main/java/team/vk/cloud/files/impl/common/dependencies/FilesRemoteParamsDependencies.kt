package team.vk.cloud.files.impl.common.dependencies

/**
 * Flags and a base URL supplied remotely, read through these properties.
 */
interface FilesRemoteParamsDependencies {

    val isThumbnailsEnabled: Boolean

    val isCacheEnabled: Boolean

    val baseUrl: String

    /** Off unless an implementation reads a remote switch for it. */
    fun isFilesFeatureEnabled(): Boolean = false

    fun isFilesExperimentEnabled(): Boolean = false

    fun getFilesExperimentValue(): String = ""
}
