/*
 * Holds the trip album screen's UiState. The defaults start in loading with an empty TripModel and
 * both dialogs hidden.
 */
package ru.pelraro.cloud.albums.ui.trips.album

import albums.TripModel
import team.vk.cloud.core.arch.viewmodel.UiState

data class TripAlbumViewState(
    val trip: TripModel = TripModel(),
    val isLoading: Boolean = true,
    val isThreeDotsDialogShown: Boolean = false,
    val isDeleteDialogShown: Boolean = false,
    val newAlbumDesignBlurEnabled: Boolean = false,
) : UiState
