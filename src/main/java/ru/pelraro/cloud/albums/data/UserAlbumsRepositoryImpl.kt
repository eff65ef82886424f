/*
 * Repository for the user's albums that combines a remote data source with a local cache and
 * returns outcomes as Flows or Results. Reads come from the local source as Flows. Most writes
 * call the remote source first and then mirror the outcome into the local store, so the cache
 * changes only after the remote call succeeds. Suspend operations run on the IO dispatcher through
 * safeCatch, which turns failures into Result values. Paged reads use a Paging 3 Pager whose
 * RemoteMediator fills the database while the DAO's paging source serves the rows.
 */
package ru.pelraro.cloud.albums.data

import albums.WeblinkItem
import android.os.SystemClock
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import cloud.galralio.toAlbumModel
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.data.db.AlbumsDb
import ru.pelraro.cloud.albums.data.db.UserAlbumsLocalDataSource
import ru.pelraro.cloud.albums.data.network.AlbumApi
import ru.pelraro.cloud.albums.data.network.UserAlbumsRemoteDataSource
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics
import team.vk.cloud.albums.api.domain.UserAlbumsRepository
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType
import team.vk.cloud.core.arch.provider.Provider

class UserAlbumsRepositoryImpl(
    private val remoteDataSource: UserAlbumsRemoteDataSource,
    private val localDataSource: UserAlbumsLocalDataSource,
    private val api: Provider<AlbumApi>,
    private val db: Provider<AlbumsDb>,
    private val albumDependencies: AlbumsDependencies,
    private val analytics: AlbumsAnalytics,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : UserAlbumsRepository {

    // Runs the block on the IO dispatcher; a failure still rethrows if the caller was cancelled.
    private suspend inline fun <T> safeCatch(crossinline block: suspend () -> T): Result<T> =
        runCatching {
            withContext(ioDispatcher) { block() }
        }.onFailure {
            // A failure that is not a cancellation falls through to the returned Result.failure.
            // If the caller's job was cancelled, ensureActive throws its CancellationException
            // instead.
            coroutineContext.ensureActive()
        }

    /**
     * Uses the same local query as observeUserAlbums, with 2 in place of 1000.
     */
    override fun getShortUserAlbumList(): Flow<List<AlbumModel>> = localDataSource.getAlbums(2)

    override fun getUserAlbumsCount(): Flow<Int> = localDataSource.getUserAlbumsCount()

    /**
     * Each call builds a new Pager and mediator, invoking both providers at that moment.
     * pagingSourceFactory calls db again whenever Paging needs a fresh source, for example after
     * the table is invalidated. flowOn moves only the upstream Pager onto IO. The mapping to
     * AlbumModel runs in the collector's context.
     */
    @OptIn(ExperimentalPagingApi::class)
    override fun getPagedUserAlbums(): Flow<PagingData<AlbumModel>> =
        Pager(
            config = PagingConfig(pageSize = 10),
            remoteMediator = UserAlbumsRemoteMediator(
                api.invoke(),
                db.invoke(),
                albumDependencies,
            ),
            pagingSourceFactory = {
                db.invoke().getUserAlbumsDao().pagingSource()
            }
        ).flow.flowOn(ioDispatcher).map { pagingData ->
            pagingData.map { it.toAlbumModel() }
        }

    override fun observeUserAlbums(): Flow<List<AlbumModel>> {
        return localDataSource.getAlbums(1000)
    }

    override suspend fun fetchUserAlbums(): Result<List<AlbumModel>> {
        return safeCatch {
            val remote = remoteDataSource.getSharedAlbums(1000, "ctime", "desc")
            remote
        }
    }

    override suspend fun getAlbumItemIds(albumId: String): Result<List<String>> {
        return safeCatch {
            val result = remoteDataSource.getAlbumAndNodeIds(albumId)
            // The album part may be null, and then nothing is written locally. Otherwise the
            // cached photosCount is replaced by the number of returned ids, so 3 ids store
            // photosCount 3.
            result.album?.copy(photosCount = result.ids.size)?.let {
                localDataSource.updateAlbum(it)
            }
            result.ids
        }
    }

    override suspend fun getAlbum(albumId: String): Result<AlbumModel> {
        return safeCatch {
            // also returns the remote album unchanged after caching it. If the remote call throws,
            // the local row is left as it was.
            remoteDataSource.getAlbum(albumId).also {
                localDataSource.updateAlbum(it)
            }
        }
    }

    override fun observeAlbum(albumId: String): Flow<AlbumModel?> = localDataSource.getAlbum(albumId).flowOn(ioDispatcher)

    override suspend fun removeAlbum(albumId: String, deleteSource: Boolean): Result<Unit> {
        return safeCatch {
            // The remote call comes first, so a remote failure keeps the local row.
            remoteDataSource.deleteAlbumAndUnshare(albumId, deleteSource)
            localDataSource.deleteAlbum(albumId)
        }
    }

    override suspend fun removeItemsFromAlbum(albumId: String, deleteIds: List<String>): Result<Unit> {
        return safeCatch {
            remoteDataSource.addNodesToAlbum(albumId, deleteIds)
        }
    }

    override suspend fun unshareAlbum(albumId: String): Result<Unit> {
        return safeCatch {
            remoteDataSource.deleteAlbum(albumId)
            // Locally the weblink is set to an empty string rather than removed.
            localDataSource.setWeblink(albumId, "")
        }
    }

    override suspend fun createAlbum(title: String): Result<AlbumModel> {
        return safeCatch {
            remoteDataSource.createAlbum(title).also {
                localDataSource.insertAlbum(it)
            }
        }
    }

    override suspend fun renameAlbum(albumId: String, title: String): Result<Unit> {
        return safeCatch {
            remoteDataSource.renameAlbum(albumId, title)
            localDataSource.renameAlbum(albumId, title)
        }
    }

    private suspend fun loadAlbums() {
        // Fetching before clearing means a network failure leaves the existing cache in place.
        val result = remoteDataSource.getAlbums(1000, "ctime", "desc")
        localDataSource.clearAlbums()
        localDataSource.insertAlbums(result)
    }

    override suspend fun unshareAllAlbums(): Result<Unit> {
        // elapsedRealtime is monotonic, so the measured duration is not affected by wall-clock
        // changes. The timing covers the dispatcher switch as well as the fetch.
        val startTime = SystemClock.elapsedRealtime()
        return safeCatch {
            // Fetches up to 1000 albums remotely and replaces the local table with them.
            loadAlbums()
        }.onSuccess {
            analytics.logTechEvent(
                "albums_list_fetch_time",
                mapOf(
                    "time_ms" to (SystemClock.elapsedRealtime() - startTime).toString(),
                    "list_type" to "user_albums",
                    "status" to "success"
                )
            )
        }.onFailure {
            // A cancelled caller never reaches this event, because safeCatch rethrows the
            // cancellation before a Result exists. The reason recorded is the exception's simple
            // class name. Anonymous exception classes have none, so they log "unknown".
            analytics.logTechEvent(
                "albums_list_fetch_time",
                mapOf(
                    "time_ms" to (SystemClock.elapsedRealtime() - startTime).toString(),
                    "list_type" to "user_albums",
                    "status" to "error",
                    "error_reason" to (it::class.simpleName ?: "unknown")
                )
            )
        }
    }

    override suspend fun createWeblink(id: String): Result<String> {
        return safeCatch {
            // The link returned by the remote call is both stored against the album id and
            // returned to the caller.
            remoteDataSource.getAlbumLink(id).also {
                localDataSource.setWeblink(id, it)
            }
        }
    }

    override suspend fun deleteAlbum(albumId: String): Result<Unit> {
        return safeCatch {
            // The local album type changes to FAMILY only after the remote share call returns.
            remoteDataSource.shareAlbumWithFamily(albumId).also {
                localDataSource.updateAlbumType(albumId, AlbumType.FAMILY)
            }
        }
    }

    override suspend fun addItemsToAlbum(albumId: String, itemIds: List<String>): Result<Unit> {
        return safeCatch {
            remoteDataSource.addPathsToAlbum(albumId, itemIds)
        }
    }

    override suspend fun getAlbumByWeblink(weblinkId: String): Result<AlbumModel> {
        return safeCatch { remoteDataSource.getWeblinkAlbum(weblinkId) }
    }

    override suspend fun getWeblinkItems(weblinkId: String): Result<List<WeblinkItem>> {
        // This uses runCatching directly instead of safeCatch. As a result, a cancellation is
        // captured inside the Result instead of being rethrown.
        return runCatching {
            withContext(ioDispatcher) { remoteDataSource.getWeblinkItems(weblinkId) }
        }
    }

    override suspend fun importWeblink(weblinkId: String, albumName: String): Result<AlbumModel> {
        // Like getWeblinkItems, this skips the ensureActive check. The saved album is inserted
        // locally inside the same IO block, so a failed insert turns the whole call into a
        // failure.
        return runCatching {
            withContext(ioDispatcher) {
                remoteDataSource.saveWeblinkAlbum(weblinkId, albumName)
                    .also { localDataSource.insertAlbum(it) }
            }
        }
    }
}
