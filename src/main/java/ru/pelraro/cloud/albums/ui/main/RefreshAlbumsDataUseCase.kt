/*
 * Starts up to four independent coroutines in the caller's scope, each running one repository
 * operation and logging a success or error analytics event from its returned result. The faces
 * sync runs only when isDuplicatesAllowed() is true, and the trips clearCache only when
 * isNetworkAvailable() is true. The other two always run. Launches are not joined, so invoke
 * returns at once and the jobs finish in no fixed order.
 */
package ru.pelraro.cloud.albums.ui.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository
import ru.pelraro.cloud.albums.domain.FacesRepository
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics
import team.vk.cloud.albums.api.domain.UserAlbumsRepository
import app.trips.TripRepository

/**
 * Keeps no state between calls, so each invocation starts a fresh set of jobs.
 */
class RefreshAlbumsDataUseCase(
    private val dependencies: AlbumsDependencies,
    private val facesRepository: FacesRepository,
    private val automaticAlbumsRepository: AutomaticAlbumsRepository,
    private val userAlbumsRepository: UserAlbumsRepository,
    private val tripsRepository: TripRepository,
    private val analytics: AlbumsAnalytics,
) {

    /**
     * Being an operator, it is called as useCase(scope), and both flags are read once at call
     * time.
     */
    operator fun invoke(
        scope: CoroutineScope,
    ) {
        if (dependencies.isDuplicatesAllowed()) {
            scope.launch {
                facesRepository.syncFaces().apply {
                    if (isSuccess) {
                        analytics.logTechEvent("albums_main_load_faces_success")
                    }
                    // The error event carries the exception itself, so failures are logged with
                    // their cause.
                    exceptionOrNull()?.let {
                        analytics.logTechErrorEvent("albums_main_load_faces_error", it)
                    }
                }
            }
        }
        scope.launch {
            automaticAlbumsRepository.refreshAlbums().apply {
                if (isSuccess) {
                    analytics.logTechEvent("albums_main_load_albums_success")
                }
                exceptionOrNull()?.let {
                    analytics.logTechErrorEvent("albums_main_load_albums_error", it)
                }
            }
        }
        scope.launch {
            // The result of unshareAllAlbums is reported under the user albums event names.
            userAlbumsRepository.unshareAllAlbums().apply {
                if (isSuccess) {
                    analytics.logTechEvent("albums_main_load_user_albums_success")
                }
                exceptionOrNull()?.let {
                    analytics.logTechErrorEvent("albums_main_load_user_albums_error", it)
                }
            }
        }
        // When this is false, no trips job starts and no trips event is logged for this call.
        if (dependencies.isNetworkAvailable()) {
            scope.launch {
                tripsRepository.clearCache().apply {
                    if (isSuccess) {
                        analytics.logTechEvent("albums_main_load_trips_success")
                    }
                    exceptionOrNull()?.let {
                        analytics.logTechErrorEvent("albums_main_load_trips_error", it)
                    }
                }
            }
        }
    }
}
