/*
 * Binds BaseViewModel to the trip album's state, action and effect types.
 */
package ru.pelraro.cloud.albums.ui.trips.album

import team.vk.cloud.core.arch.viewmodel.BaseViewModel

abstract class TripAlbumViewModel :
    BaseViewModel<TripAlbumViewState, TripAlbumAction, TripAlbumEffect>()
