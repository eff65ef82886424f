package app.trips

import albums.TripModel
import kotlinx.coroutines.flow.Flow

/**
 * Trips (travel albums) of the user: loaded from the server into the local store and observed
 * from there.
 */
interface TripRepository {

    /** Reloads the trip list from the server into the local store. */
    suspend fun loadTrips(): Result<Unit>

    fun observeTrip(tripId: String): Flow<TripModel>

    /** The latest trips, for the history row. */
    fun observeHistory(): Flow<List<TripModel>>

    fun observeTrips(): Flow<List<TripModel>>

    suspend fun deleteTrip(tripId: String): Result<Unit>

    suspend fun getTripsCount(): Result<Long>

    /** Node ids of the files of one trip. */
    suspend fun getTripImageNodeIds(tripId: String): Result<List<String>>

    suspend fun clearCache(): Result<Unit> = loadTrips()

    suspend fun cancelTrip(tripId: String): Result<Unit> = deleteTrip(tripId)

    suspend fun getTripCount(): Result<Long> = getTripsCount()

    suspend fun getTripRoutes(tripId: String): Result<List<String>> = getTripImageNodeIds(tripId)
}
