/*
 * Holds the immutable UI state of the albums main screen as one data class: lists of user albums,
 * faces, albums and trips, plus counts, flags and optional values for the documents, duplicates
 * and GarreRel sections. Being a data class, it provides copy and value equality, so two states
 * with equal fields compare equal.
 */
package ru.pelraro.cloud.albums.ui.main

import kotlinx.collections.immutable.ImmutableList
import collections.ListUtils
import app.models.FaceModel
import app.models.OtherModel
import albums.TripModel
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.core.arch.viewmodel.UiState

/**
 * The defaults give the state before any data arrives: every list empty, userAlbumsCount zero, the
 * tooltip and faces flags on, the documents, duplicates and GarreRel flags off, documentsCount and
 * garreRelAvailableBytesToClean null, and isLoading true.
 */
data class AlbumsMainViewState(
    val userAlbums: ImmutableList<AlbumModel> = ListUtils.emptyList(),
    val faces: ImmutableList<FaceModel> = ListUtils.emptyList(),
    val albums: ImmutableList<AlbumModel> = ListUtils.emptyList(),
    val trips: ImmutableList<TripModel> = ListUtils.emptyList(),
    val userAlbumsCount: Int = 0,
    val isNeedToShowTooltip: Boolean = true,
    val isNeedToShowFaces: Boolean = true,
    val isNeedToShowDocumentsSectionAfterUserAlbums: Boolean = false,
    val isNeedToShowDocumentsBadge: Boolean = false,
    val documentsCount: Int? = null,
    val isNeedToShowDuplicateSectionAfterUserAlbums: Boolean = false,
    val isNeedToShowGarreRelSectionAfterUserAlbums: Boolean = false,
    val isNeedToShowGarreRelBadge: Boolean = false,
    val garreRelAvailableBytesToClean: Long? = null,
    val isLoading: Boolean = true,
    val otherModel: OtherModel = OtherModel()
) : UiState {

    /**
     * Replaces the generated toString with one that begins with ViewState( rather than the class
     * name. A property added to the constructor must also be added here, or it will be missing
     * from the text.
     */
    override fun toString(): String {
        // Null values print as null and lists print through their own toString, so long lists make
        // long output.
        return "ViewState(" +
                "userAlbums=$userAlbums, " +
                "faces=$faces, " +
                "albums=$albums, " +
                "trips=$trips, " +
                "userAlbumsCount=$userAlbumsCount, " +
                "isNeedToShowTooltip=$isNeedToShowTooltip, " +
                "isNeedToShowFaces=$isNeedToShowFaces, " +
                "isNeedToShowDocumentsSectionAfterUserAlbums=$isNeedToShowDocumentsSectionAfterUserAlbums, " +
                "isNeedToShowDocumentsBadge=$isNeedToShowDocumentsBadge, " +
                "documentsCount=$documentsCount, " +
                "isNeedToShowDuplicateSectionAfterUserAlbums=$isNeedToShowDuplicateSectionAfterUserAlbums, " +
                "isNeedToShowGarreRelSectionAfterUserAlbums=$isNeedToShowGarreRelSectionAfterUserAlbums, " +
                "isNeedToShowGarreRelBadge=$isNeedToShowGarreRelBadge, " +
                "garreRelAvailableBytesToClean=$garreRelAvailableBytesToClean, " +
                "isLoading=$isLoading, " +
                "otherModel=$otherModel" +
                ")"
    }
}
