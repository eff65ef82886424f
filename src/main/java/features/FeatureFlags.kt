package features

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Whether search is on for each section: the search master flag and the section's own remote
 * flag, read from the current remote params on every call.
 */
object FeatureFlags {

    private fun params(): RemoteParams = RemoteParams.getInstance()

    private fun searchEnabled(): Boolean = params().getSearchEnabled()

    @JvmStatic
    fun isGalleryEnabled(): Boolean = searchEnabled() && params().getSearchGalleryEnabled()

    @JvmStatic
    fun isAlbumsEnabled(): Boolean = searchEnabled() && params().getSearchAlbumsEnabled()

    @JvmStatic
    fun isFilesEnabled(): Boolean = searchEnabled() && params().getSearchFilesEnabled()

    @JvmStatic
    fun isDocumentsEnabled(): Boolean = searchEnabled() && params().getSearchDocumentsEnabled()

    @JvmStatic
    fun isAlbumPeopleEnabled(): Boolean = searchEnabled() && params().getSearchAlbumPeopleEnabled()

    @JvmStatic
    fun isAlbumObjectsEnabled(): Boolean = searchEnabled() && params().getSearchAlbumObjectsEnabled()

    @JvmStatic
    fun isAlbumAttractionsEnabled(): Boolean = searchEnabled() && params().getSearchAlbumAttractionsEnabled()
}
