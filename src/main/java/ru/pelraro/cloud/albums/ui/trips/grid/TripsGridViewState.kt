/*
 * Immutable screen state for the trips grid; the defaults mean an empty list with the spinner
 * shown.
 */
package ru.pelraro.cloud.albums.ui.trips.grid

import kotlinx.collections.immutable.ImmutableList
import collections.emptyImmutableList
import albums.TripModel

data class ViewState(
    val trips: ImmutableList<TripModel> = emptyImmutableList(),
    val isLoading: Boolean = true,
)
