/*
 * Defines the closed set of user events the trip album screen emits as UiEvent: going back,
 * opening trash, the three-dots menu, and the delete-album dialog with retry.
 */
package ru.pelraro.cloud.albums.ui.trips.album

import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface TripAlbumAction : UiEvent {
    data object OnBackPressed : TripAlbumAction

    data object OpenTrash : TripAlbumAction

    data object ClickThreeDots : TripAlbumAction

    data object DismissThreeDotsDialog : TripAlbumAction

    data object ShowDeleteDialog : TripAlbumAction

    data object DeleteAlbum : TripAlbumAction

    data object RetryDeleteAlbum : TripAlbumAction

    data object DismissDeleteDialog : TripAlbumAction
}
