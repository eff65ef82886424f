/*
 * Keeps a local store of trips in sync with the remote source and exposes it as flows, logging
 * analytics for loads. Loads and deletes run on the IO dispatcher and return a Result through
 * attemptResultLoading, which captures failures but still rethrows when the calling coroutine was
 * cancelled. Observers read only the local store, so they see remote data only after loadTrips or
 * getTrip has written it.
 */
package ru.pelraro.cloud.albums.data

import android.os.SystemClock
import app.trips.TripRepository
import albums.TripModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import ru.pelraro.cloud.albums.data.db.TripsLocalDataSource
import ru.pelraro.cloud.albums.data.network.TripsRemoteDataSource
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics

/**
 * Реализация контракта репозитория поездок [TripRepository].
 *
 * Ключевые функции:
 * 1. Хранение и прослушивание списков поездок.
 * 2. Аналитика.
 *
 * @param remoteDataSource источник поездок в сети
 * @param localDataSource локальный источник данных по поездкам
 *
 */
internal class TripsRepositoryImpl(
    private val remoteDataSource: TripsRemoteDataSource,
    private val localDataSource: TripsLocalDataSource,
    private val analytics: AlbumsAnalytics,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : TripRepository {

    /**
     * Timing starts before the dispatcher switch, so the logged duration includes thread hopping
     * as well as the network call and database write.
     */
    override suspend fun loadTrips(): Result<Unit> {
        val startTime = SystemClock.elapsedRealtime()
        val result = attemptResultLoading {
            withContext(ioDispatcher) {
                updateDbTrips()
            }
        }
        
        // Exactly one of this branch and the onFailure below runs, so each call logs the event
        // once, with either status.
        if (result.isSuccess) {
            val duration = SystemClock.elapsedRealtime() - startTime
            analytics.logTechEvent(
                event = "albums_list_fetch_time", params = mapOf(
                    "time_ms" to duration.toString(),
                    "list_type" to "trips",
                    "status" to "success"
                )
            )
        }
        
        result.onFailure { error ->
            val duration = SystemClock.elapsedRealtime() - startTime
            // An exception class without a simple name, such as an anonymous one, is reported as
            // "unknown".
            analytics.logTechEvent(
                event = "albums_list_fetch_time", params = mapOf(
                    "time_ms" to duration.toString(),
                    "list_type" to "trips",
                    "status" to "error",
                    "error_reason" to (error::class.simpleName ?: "unknown")
                )
            )
        }
        
        return result
    }

    /**
     * Null emissions, for example while the trip is missing locally or after it is deleted, are
     * dropped, so collectors simply wait.
     */
    override fun observeTrip(tripId: String): Flow<TripModel> =
        localDataSource.getTrip(tripId).filterNotNull()

    /**
     * Возвращает не более 24 поездок.
     */
    override fun observeHistory(): Flow<List<TripModel>> =
        localDataSource.getTrips(limit = 24)

    /**
     * Same query as observeHistory, with a much higher cap (1000 versus 24).
     */
    override fun observeTrips(): Flow<List<TripModel>> =
        localDataSource.getTrips(limit = 1000)

    override suspend fun deleteTrip(tripId: String): Result<Unit> = attemptResultLoading {
        withContext(ioDispatcher) {
            // The remote delete runs first: if it throws, the local row stays; if the local delete
            // then fails, the result is a failure even though the server copy is gone.
            remoteDataSource.deleteTrip(tripId = tripId)
            localDataSource.deleteTrip(tripId = tripId)
        }
    }

    suspend fun getTrip(tripId: String): Result<TripModel> {
        val result = attemptResultLoading {
            withContext(ioDispatcher) {
                // The trip fetched remotely is cached locally and then returned unchanged, so
                // observeTrip emits it too.
                remoteDataSource
                    .getTrip(tripId = tripId)
                    .also { trip -> localDataSource.saveTrip(trip = trip) }
            }
        }
        
        if (result.isSuccess) {
            analytics.logTechEvent("trip_album_load_success")
        }
        
        result.onFailure { error ->
            analytics.logTechErrorEvent("trip_album_load_error", error)
        }
        
        return result
    }

    override suspend fun getTripsCount(): Result<Long> = attemptResultLoading {
        withContext(ioDispatcher) {
            // Always asks the remote source; no count is cached.
            remoteDataSource.getTripsCount()
        }
    }

    override suspend fun getTripImageNodeIds(tripId: String): Result<List<String>> =
        getTrip(tripId = tripId).map { trip -> trip.files }

    private suspend fun updateDbTrips() {
        // The whole remote list replaces the local one in a single replaceTrips call.
        val trips = remoteDataSource.getTrips()
        localDataSource.replaceTrips(items = trips)
    }

    // Like UserAlbumsRepositoryImpl.safeCatch, minus the dispatcher switch the callers here do
    // themselves: a failure still rethrows if the caller was cancelled.
    private suspend inline fun <T> attemptResultLoading(crossinline block: suspend () -> T): Result<T> =
        runCatching { block() }.onFailure { coroutineContext.ensureActive() }

    companion object

}
