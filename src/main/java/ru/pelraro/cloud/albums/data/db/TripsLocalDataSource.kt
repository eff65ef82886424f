/*
 * Declares local storage for trips: Flow-based reads of a limited list or a single trip, and
 * suspending writes that replace, insert or delete trips.
 */
package ru.pelraro.cloud.albums.data.db

import albums.TripModel
import kotlinx.coroutines.flow.Flow

internal interface TripsLocalDataSource {

    fun getTrips(limit: Int): Flow<List<TripModel>>

    fun getTrip(id: String): Flow<TripModel?>

    suspend fun replaceTrips(items: List<TripModel>)

    suspend fun saveTrip(trip: TripModel)

    suspend fun deleteTrip(tripId: String)

}
