/*
 * Serves folder listings as a stream of cache states: what the lmdb gateway already holds comes
 * first, then fresh store updates and the result of a network refresh, merged together. A refresh
 * is requested through CloudServiceHelper, and its outcome is read from the shared app event
 * stream by matching the folder path. Sorting stores the chosen order for a folder. All store work
 * runs on the injected IO dispatcher.
 */
package ru.pelraro.cloud.feature.cloudfiles.data

import app.filelisting.FileListingRepository
import app.filetab2.CacheState
import app.filetab2.CloudNodeList
import app.filetab2.Path2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onSubscription
import ru.pelraro.cloud.lmdb.asCloudSortType
import ru.pelraro.cloud.net.exceptions.CancelException
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.ContentReceived
import ru.pelraro.cloud.service.events.FolderOpened
import ru.pelraro.cloud.service.events.NamedError
import team.vk.cloud.filetab.api.domain.model.FileSort

class LmdbSnapshotRepository(
    private val ioDispatcher: CoroutineDispatcher,
    private val lmdb: CloudLmdbGateway,
) : FileListingRepository {

    override suspend fun sortFiles(path: Path2.FolderPath, sort: FileSort) {
        withContext(ioDispatcher) {
            lmdb.setSortType2(path.path, sort.asCloudSortType().fileSortType, true)
        }
    }

    /**
     * Exactly one initial state, LocalCache or Undefined, is emitted before any refresh begins, so
     * collectors can render immediately.
     */
    override fun observeListing(path: Path2): Flow<CacheState> = flow {
        val cached = lmdb.readItemListOrNull(path)
        val initialState =
            if (cached != null) CacheState.LocalCache(cached) else CacheState.Undefined
        emit(initialState)
        val localListings = lmdb.freshItemLists(path).map { CacheState.FreshData(itemList = it) }
        // The cached listing read here later decides whether a network failure is reported
        // together with it or on its own.
        val networkResult = networkRefreshResult(path, cached)
        // Both flows are collected concurrently, so the network result is not held back by store
        // updates.
        emitAll(merge(localListings, networkResult))
    }.flowOn(ioDispatcher)

    override suspend fun prefetchPath(path: Path2.FolderPath): Result<Unit> =
        withContext(ioDispatcher) {
            // A failed refresh comes back as a failed Result rather than a thrown exception.
            refreshFolderAndAwaitResult(path.path)
        }

    private fun networkRefreshResult(path: Path2, cached: CloudNodeList?): Flow<CacheState> = flow {
        val result = refreshFolderAndAwaitResult(path.path)
        if (result.isSuccess) {
            // Without a cached listing, publish the freshly stored one unless it carries a listing hash
            if (cached == null) {
                val fresh = lmdb.readItemListCatching(path)
                if (fresh != null && fresh.listingHash == null) {
                    emit(CacheState.FreshData(itemList = fresh))
                }
            }
        }
        // A folder with a cached listing fails as CacheNetworkError and keeps its items; one
        // without fails as LoadError.
        result.exceptionOrNull()?.let { error ->
            emit(
                if (cached != null) CacheState.CacheNetworkError(cached, error)
                else CacheState.LoadError(error)
            )
        }
    }

    // Starts a folder refresh once subscribed and waits for the first event about that folder
    private suspend fun refreshFolderAndAwaitResult(path: String): Result<Unit> =
        AppEventsController.events
            .onSubscription { CloudServiceHelper.refreshFolder(path) }
            .mapNotNull { event ->
                when {
                    // Requesting the refresh only after subscribing means a fast reply cannot slip
                    // past this collector. Events for other folders map to null and are dropped,
                    // and first() suspends until a matching one arrives, with no timeout.
                    event is ContentReceived && event.name == path -> Result.success(Unit)
                    event is NamedError && event.name == path -> Result.failure(event.error)
                    event is FolderOpened && event.folderId == path ->
                        Result.failure(CancelException())

                    else -> null
                }
            }
            .first()
}
