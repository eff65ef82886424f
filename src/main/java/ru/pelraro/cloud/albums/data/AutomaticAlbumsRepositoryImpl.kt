/*
 * Keeps automatic albums in a local store, refreshed from the remote source, and exposes them as
 * flows merged with the albums from the dependencies. refreshAlbums fetches on the IO dispatcher,
 * replaces the stored albums and count, then logs timing and outcome. Observers of getAlbumList
 * and observeAlbumCount see the new data through the local source's flows.
 */
package ru.pelraro.cloud.albums.data

import android.os.SystemClock
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.data.db.AutomaticAlbumsLocalDataSource
import ru.pelraro.cloud.albums.data.network.AutomaticAlbumsRemoteDataSource
import ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics
import team.vk.cloud.albums.api.domain.model.AlbumModel

internal class AutomaticAlbumsRepositoryImpl(
    private val remoteDataSource: AutomaticAlbumsRemoteDataSource,
    private val localDataSource: AutomaticAlbumsLocalDataSource,
    private val analytics: AlbumsAnalytics,
    private val dependencies: AlbumsDependencies,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : AutomaticAlbumsRepository {

    override fun observeAlbumCount(): Flow<Int> = localDataSource.getAlbumsCount()

    override suspend fun updateAlbumCount(count: Int) {
        withContext(ioDispatcher) {
            localDataSource.saveAlbumsCount(count)
        }
    }

    /**
     * Returns a failure for any thrown error except cancellation. Both outcomes log the time
     * elapsed, measured with elapsedRealtime so that wall-clock changes don't affect it.
     */
    override suspend fun refreshAlbums(): Result<Unit> {
        val fetchTimeMs = SystemClock.elapsedRealtime()
        return runCatching {
            withContext(ioDispatcher) {
                loadAlbums()
            }
        }.onFailure {
            // If the caller was cancelled, this rethrows the cancellation before the error event
            // is logged, so cancellation is neither reported as a fetch error nor wrapped in the
            // Result.
            coroutineContext.ensureActive()
        }.onSuccess {
            analytics.logTechEvent(
                event = "albums_list_fetch_time",
                params = mapOf(
                    "time_ms" to (SystemClock.elapsedRealtime() - fetchTimeMs).toString(),
                    "list_type" to "automatic",
                    "status" to "success"
                )
            )
        }.onFailure { error ->
            analytics.logTechEvent(
                event = "albums_list_fetch_time",
                params = mapOf(
                    "time_ms" to (SystemClock.elapsedRealtime() - fetchTimeMs).toString(),
                    "list_type" to "automatic",
                    "status" to "error",
                    "error_reason" to (error::class.simpleName ?: "unknown")
                )
            )
        }
    }

    private suspend fun loadAlbums() {
        val data = remoteDataSource.fetchAlbums()
        // Clearing before saving makes the stored list exactly the fetched one. A null
        // documentsCount leaves the saved count as it was.
        localDataSource.clearAlbums()
        localDataSource.saveAlbums(data.albums)
        data.documentsCount?.let { localDataSource.saveAlbumsCount(it.toInt()) }
    }

    override fun getAlbumList(): Flow<List<AlbumModel>>
        {
            val autoList = localDataSource.getAlbums()
            // null until the system albums have been emitted for the first time
            val sysList = dependencies
                .observeAlbums()
                .map<List<AlbumModel>?, List<AlbumModel>?> { it }
                .onStart<List<AlbumModel>?> { emit(null) }

            // once known, system albums replace the automatic albums of their types
            return autoList.combine(sysList) { autoAlbums, systemAlbums ->
                if (systemAlbums == null) return@combine autoAlbums
                // Example: stored albums of types A and B, with B in albumTypes, and system albums
                // of type B give the A albums plus the system ones.
                autoAlbums.filter {
                    it.type !in albumTypes
                }.plus(systemAlbums)
            }.distinctUntilChanged()
        }
}
