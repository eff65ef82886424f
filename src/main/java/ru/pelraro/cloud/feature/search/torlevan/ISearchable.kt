/*
 * The companion decides whether search is offered on a given entry screen by mapping each
 * OpenedFrom value to one flag on the injector. It sits beside the list of fragments from which
 * search can be entered.
 */
package ru.pelraro.cloud.feature.search.torlevan

import ru.pelraro.cloud.search.api.SearchFeatureInjector

import vk.search.torlevan.cloud.domain.models.OpenedFrom

interface ISearchable {

    companion object FEATURE_CHECKER {

        /**
         * The when has no else branch, so adding an OpenedFrom constant breaks compilation until
         * it is mapped here.
         */
        fun isEnabledFor(from: OpenedFrom, searchFeatureInjector: SearchFeatureInjector): Boolean = when(from) {
            OpenedFrom.GALLERY -> searchFeatureInjector.galleryEnabled
            OpenedFrom.DOCUMENTS -> searchFeatureInjector.documentsEnabled
            OpenedFrom.ALBUMS ->  searchFeatureInjector.isAlbumsEnabled
            // Both file screens share the single files flag.
            OpenedFrom.FILES_FOLDER, OpenedFrom.FILES ->  searchFeatureInjector.filesEnabled
            OpenedFrom.ALBUM_PEOPLE -> searchFeatureInjector.albumPeopleEnabled
            OpenedFrom.ALBUM_OBJECTS -> searchFeatureInjector.albumObjectsEnabled
            OpenedFrom.ALBUM_ATTRACTIONS -> searchFeatureInjector.albumAttractionsEnabled
        }
    }

    enum class EnterFragment {
        ALBUM_ATTRACTIONS_FRAGMENT,
        ALBUMS_FRAGMENT,
        ALBUM_OBJECTS_FRAGMENT,
        ALBUM_PEOPLE_FRAGMENT,
        DOCUMENTS_FRAGMENT,
        GALLERY_FRAGMENT
    }
}
