/*
 * Drives the trips grid screen: viewState combines the repository's trip stream with a loading
 * flag and an error flag, and events carries one-shot notifications. Construction calls loadTrips,
 * which clears the repository cache in viewModelScope, logs the outcome to analytics and sets
 * errorState on failure. loadingState turns true when trips arrive, and refreshTrips resets it
 * before reloading, so the spinner returns until the next emission or error. Both flows are built
 * lazily on first access with the injected dispatcher.
 */
package ru.pelraro.cloud.albums.ui.trips.grid

import collections.toImmutableList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.launch
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics
import team.vk.cloud.core.mvi.sideEffect
import team.vk.cloud.core.mvi.stateFlow
import team.vk.cloud.core.utils.throttleLatest
import app.trips.TripRepository

class TripsGridViewModel @Inject constructor(
    private val tripsRepository: TripRepository,
    private val analytics: AlbumsAnalytics,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    private var loadJob: Job? = null

    // Set once trips have been received; reset on refresh
    private val loadingState = MutableStateFlow(false)
    /**
     * Set when clearCache fails, which hides the spinner even if no trips arrived; cleared at the
     * start of every load.
     */
    private val errorState = MutableStateFlow(false)

    val events: MutableSharedFlow<TripsGridEvent> by lazy { sideEffect<TripsGridEvent>(dispatcher) }
    /**
     * isLoading holds only while both flags are false: (false, false) gives true, while trips
     * arriving (true, false) or a failure (false, true) gives false.
     */
    val viewState: StateFlow<ViewState> by lazy {
        stateFlow(
            dispatcher = dispatcher,
            initialState = ViewState(),
            flow = combine(
                tripsRepository.observeTrips()
                    .throttleLatest(300)
                    .onEach { loadingState.value = true }
                    .onEmpty { emit(emptyList()) },
                loadingState,
                errorState,
            ) { trips, loading, error ->
                ViewState(
                    trips = trips.toImmutableList(),
                    isLoading = !loading && !error,
                )
            },
        )
    }

    init {
        loadTrips()
    }

    private fun loadTrips() {
        errorState.value = false
        loadJob = viewModelScope.launch {
            tripsRepository.clearCache()
                .onSuccess { analytics.logTechEvent(TECH_LOAD_SUCCESS_EVENT) }
                .onFailure { error ->
                    analytics.logTechErrorEvent(TECH_LOAD_ERROR_EVENT, error)
                    errorState.value = true
                }
        }
    }

    fun refreshTrips() {
        // A refresh made while the previous clearCache is still running is ignored, so loads never
        // overlap.
        if (loadJob?.isActive == true) {
            return
        }
        loadingState.value = false
        loadTrips()
    }

    fun onTripAlbumDeleted() {
        viewModelScope.launch {
            events.emit(TripsGridEvent.TripAlbumDeleted)
        }
    }

    companion object {
        private const val TECH_LOAD_SUCCESS_EVENT = "trips_grid_load_success"
        private const val TECH_LOAD_ERROR_EVENT = "trips_grid_load_error"
    }
}
