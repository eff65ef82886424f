/*
 * Drives the trip album screen for one trip id. It streams the trip from the repository into
 * state, and answers user actions by toggling dialog flags or sending effects. The init block
 * starts collecting as soon as the view model is created and clears the loading flag on the first
 * non-null trip. Deletion calls cancelTrip, logs analytics and sends TripDeleted or
 * DeleteAlbumError, reading the file count from the current state. The nested Factory lets the
 * lifecycle provider build the view model through the Dagger assisted factory with a fixed trip
 * id.
 */
package ru.pelraro.cloud.albums.ui.trips.album

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.trips.TripRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class TripAlbumViewModelImpl @AssistedInject constructor(
    @Assisted private val tripId: String,
    private val tripsRepository: TripRepository,
    private val analytics: AlbumsAnalytics,
    private val dependencies: AlbumsDependencies
) : TripAlbumViewModel() {
    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(tripId: String): TripAlbumViewModelImpl
    }

    /**
     * The cast is unchecked, so whatever modelClass is requested, this factory returns a
     * TripAlbumViewModelImpl.
     */
    @Suppress("UNCHECKED_CAST")
    class Factory(
        private val assistedFactory: AssistedFactory,
        private val tripId: String
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return assistedFactory.create(tripId) as T
        }
    }

    /**
     * The blur flag reflects the storage permission at the moment the initial state is built, and
     * nothing in this class updates it afterwards.
     */
    override fun buildInitialState(): TripAlbumViewState {
        return TripAlbumViewState(
            newAlbumDesignBlurEnabled = dependencies.hasStoragePermission()
        )
    }

    init {
        viewModelScope.launch {
            // The album opening is logged only for the first emitted trip
            var isViewed = false
            tripsRepository
                .observeTrip(tripId)
                    .filterNotNull()
                    .collect { model ->
                        updateState { copy(trip = model, isLoading = false) }
                        if (!isViewed) {
                            isViewed = true

                            analytics.logProductEvent(
                                category = "album",
                                action = "album_open",
                                params = mapOf(
                                    "album_category" to "trips",
                                    "count_files" to model.fileCount.toString(),
                                    "album_type" to "personal",
                                )
                            )
                        }
                    }
        }
    }

    override suspend fun handleEvent(event: TripAlbumAction) {
        when (event) {
            is TripAlbumAction.OnBackPressed -> {
                sendEffect(TripAlbumEffect.CloseScreen)
            }

            is TripAlbumAction.ClickThreeDots -> {
                updateState { copy(isThreeDotsDialogShown = true) }
            }

            is TripAlbumAction.DismissThreeDotsDialog -> {
                updateState { copy(isThreeDotsDialogShown = false) }
            }

            is TripAlbumAction.ShowDeleteDialog -> {
                // Opening the delete dialog also closes the three-dots menu, so the two dialogs
                // are not shown together from this path.
                updateState { copy(isThreeDotsDialogShown = false, isDeleteDialogShown = true) }
            }

            is TripAlbumAction.DismissDeleteDialog -> {
                updateState { copy(isDeleteDialogShown = false) }
            }

            is TripAlbumAction.DeleteAlbum -> {
                updateState { copy(isDeleteDialogShown = false) }
                deleteAlbum()
            }

            is TripAlbumAction.RetryDeleteAlbum -> {
                // A retry leaves the dialog flags as they are and calls cancelTrip again with the
                // same trip id.
                deleteAlbum()
            }

            is TripAlbumAction.OpenTrash -> {
                sendEffect(TripAlbumEffect.OpenTrash)
            }
        }
    }

    /**
     * Returns the repository Result, which handleEvent ignores, so the outcome reaches the UI only
     * through the effect sent here.
     */
    private suspend fun deleteAlbum(): Result<Unit> = coroutineScope {
        val result = tripsRepository.cancelTrip(tripId)
        if (result.isSuccess) {
            analytics.logTechEvent(
                "trip_album_delete_success"
            )

            // The file count is read from the state last written by the collector, so it is the
            // count of the trip as last observed.
            analytics.logProductEvent(
                category = "album",
                action = "deleted",
                params = mapOf(
                    "hash" to tripId,
                    "count_files" to state.value.trip.fileCount.toString(),
                    "album_category" to "trips",
                    "album_type" to "personal",
                )
            )

            sendEffect(TripAlbumEffect.TripDeleted)
        }

        // A failed result carries its throwable and a successful one yields null, so exactly one
        // of TripDeleted and DeleteAlbumError is sent.
        result.exceptionOrNull()?.let { throwable ->
            analytics.logTechErrorEvent(
                event = "trip_album_delete_error",
                e = throwable
            )

            sendEffect(TripAlbumEffect.DeleteAlbumError)
        }

        return@coroutineScope result
    }
}
