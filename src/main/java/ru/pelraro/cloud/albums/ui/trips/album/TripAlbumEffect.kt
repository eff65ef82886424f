/*
 * One-off events the trip album view model sends: close the screen, open the trash, or report
 * whether deleting the trip succeeded.
 */
package ru.pelraro.cloud.albums.ui.trips.album

import team.vk.cloud.core.arch.viewmodel.UiEffect

sealed interface TripAlbumEffect : UiEffect {
    data object CloseScreen : TripAlbumEffect

    data object OpenTrash : TripAlbumEffect

    data object TripDeleted : TripAlbumEffect

    data object DeleteAlbumError : TripAlbumEffect
}
