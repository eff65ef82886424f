/*
 * Stores trips through a DAO taken from the provider on each call, mapping between TripModel and
 * database entities in both directions. Reads stream from the DAO, and the trip list is also
 * shaped by network availability at emission time.
 */
package ru.pelraro.cloud.albums.data.db

import albums.TripModel
import app.albums.mapping.tripAlbumDomainToModel
import app.albums.mapping.tripAlbumToDomain
import cloud.galralio.TripEntity
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.data.db.dao.TripsDao
import team.vk.cloud.core.arch.provider.Provider
import javax.inject.Inject

internal class TripsLocalDataSourceImpl @Inject constructor(
    private val tripsDao: @JvmSuppressWildcards Provider<TripsDao>,
    private val dependencies: AlbumsDependencies,
) : TripsLocalDataSource {

    override suspend fun deleteTrip(tripId: String) {
        tripsDao()
            .deleteById(tripId)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun getTrips(limit: Int): Flow<List<TripModel>> {
        return tripsDao()
            .observeLimited(limit)
            .filter { !dependencies.isNetworkAvailable() || it.isNotEmpty() }
            .mapLatest { list ->
                if (!dependencies.isNetworkAvailable()) {
                    // Offline, observers receive an empty list whatever rows are stored.
                    emptyList()
                } else {
                    // Entries with an empty id are excluded before mapping.
                    list
                        .filter { it.id.isNotEmpty() }
                        .map { it.tripAlbumDomainToModel() }
                }
            }
    }

    override fun getTrip(id: String): Flow<TripModel?> {
        // Null emissions are filtered out, so a missing trip yields no value rather than null
        // despite the nullable return type.
        return tripsDao()
            .observeById(id)
            .filterNotNull()
            .map { it.tripAlbumDomainToModel() }
    }

    override suspend fun replaceTrips(items: List<TripModel>) {
        val dbData = if (items.isNotEmpty()) {
            items.map { it.tripAlbumToDomain() }
        } else {
            // An empty input still stores one default entity rather than an empty list.
            listOf(TripEntity())
        }
        tripsDao()
            .replaceAll(
                trips = dbData
            )
    }

    override suspend fun saveTrip(trip: TripModel) {
        tripsDao()
            .insert(trip.tripAlbumToDomain())
    }
}
