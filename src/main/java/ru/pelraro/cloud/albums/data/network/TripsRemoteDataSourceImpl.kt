/*
 * Serves trip albums over TripsApi. It gets the service from the provider on every call and maps
 * the replies to TripModel. getTrips gathers pages of 100 until the server has no more or LIMIT
 * trips are held. A failing request throws out of the method, and the pages gathered so far are
 * lost.
 */
package ru.pelraro.cloud.albums.data.network

import albums.TripModel
import app.albums.mapping.tripAlbumListToModels
import app.albums.mapping.tripAlbumResponseToModel
import team.vk.cloud.core.arch.provider.Provider
import javax.inject.Inject

private const val LIMIT = 1000

class TripsRemoteDataSourceImpl @Inject constructor(
    private val tripsService: @JvmSuppressWildcards Provider<TripsApi>
) : TripsRemoteDataSource {

    override suspend fun deleteTrip(tripId: String) {
        tripsService.invoke().deleteTrip(tripId)
    }

    override suspend fun getTrip(tripId: String): TripModel {
        return tripsService.invoke().getTrip(tripId).tripAlbumResponseToModel()
    }

    override suspend fun getTripsCount(): Long {
        return tripsService.invoke().getTripsCount().count
    }

    override suspend fun getTrips(): List<TripModel> {
        val trips = mutableListOf<TripModel>()

        // Pages through the list until the cursor runs out or LIMIT trips are collected
        var cursor: String? = null
        var hasMore: Boolean
        do {
            val response = tripsService.invoke().getTripsList(100, cursor)
            trips += response.tripAlbumListToModels()
            cursor = response.nextCursor
            // Paging stops on a null or empty cursor, and also on an empty page even when a cursor
            // is present, so a server that keeps returning a cursor with no trips cannot loop
            // forever.
            hasMore = !cursor.isNullOrEmpty() && response.trips.isNotEmpty()
        } while (hasMore && trips.size < LIMIT)

        // A page can push the total past LIMIT. For example, pages of 95, 100 and so on reach 995,
        // then 1095 after the next page, which is cut back to 1000.
        if (trips.size > LIMIT) {
            return trips.take(LIMIT)
        }

        return trips
    }
}
