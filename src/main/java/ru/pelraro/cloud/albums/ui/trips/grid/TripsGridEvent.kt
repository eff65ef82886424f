/*
 * One-shot events sent by the trips grid view model; only album deletion is defined.
 */
package ru.pelraro.cloud.albums.ui.trips.grid

sealed interface TripsGridEvent {

    data object TripAlbumDeleted : TripsGridEvent
}
