/*
 * Decides whether search is enabled for the screen a search was opened from, by checking that
 * screen's own feature flag. FILES and FILES_FOLDER share the files flag. EnterFragment only lists
 * screen kinds and holds no logic.
 */
package ru.pelraro.cloud.ui.search.torlevan

import features.FeatureFlags
import vk.search.torlevan.cloud.ui.OpenedFrom

interface ISearchable {
    enum class EnterFragment {
        ALBUM_ATTRACTIONS_FRAGMENT,
        ALBUMS_FRAGMENT,
        ALBUM_OBJECTS_FRAGMENT,
        ALBUM_PEOPLE_FRAGMENT,
        DOCUMENTS_FRAGMENT,
        GALLERY_FRAGMENT,
    }

    companion object EnterFragmentResolver {
        fun isSearchEnabled(openedFrom: OpenedFrom) = when (openedFrom) {
            OpenedFrom.GALLERY -> FeatureFlags.isGalleryEnabled()
            OpenedFrom.ALBUMS -> FeatureFlags.isAlbumsEnabled()
            OpenedFrom.FILES_FOLDER, OpenedFrom.FILES -> FeatureFlags.isFilesEnabled()
            OpenedFrom.DOCUMENTS -> FeatureFlags.isDocumentsEnabled()
            OpenedFrom.ALBUM_PEOPLE -> FeatureFlags.isAlbumPeopleEnabled()
            OpenedFrom.ALBUM_OBJECTS -> FeatureFlags.isAlbumObjectsEnabled()
            OpenedFrom.ALBUM_ATTRACTIONS -> FeatureFlags.isAlbumAttractionsEnabled()
        }
    }
}
