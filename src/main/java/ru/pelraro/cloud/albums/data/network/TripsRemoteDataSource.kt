/*
 * States the remote operations for trip albums, returning mapped TripModel values and counts.
 */
package ru.pelraro.cloud.albums.data.network

import albums.TripModel

interface TripsRemoteDataSource {

    suspend fun deleteTrip(tripId: String)

    suspend fun getTrip(tripId: String): TripModel

    suspend fun getTripsCount(): Long

    suspend fun getTrips(): List<TripModel>
}
