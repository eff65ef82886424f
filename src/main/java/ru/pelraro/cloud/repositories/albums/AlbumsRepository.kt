/*
 * Serves album data to callers from two paths: server albums are synced into the local store and
 * exposed as a flow, while gallery snapshot reads and favourite updates run on the IO dispatcher.
 * Album lists can be flattened into a cursor and parked in LargeDataKeeper, and callers get back a
 * key to fetch it.
 */
package ru.pelraro.cloud.repositories.albums

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.albums.mapper.toLegacyAlbum
import ru.pelraro.cloud.albums.data.db.AutomaticAlbumsLocalDataSource
import ru.pelraro.cloud.albums.data.network.AutomaticAlbumsRemoteDataSource
import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot
import ru.pelraro.cloud.lmdb.AlbumLevel
import ru.pelraro.cloud.lmdb.AlbumList
import ru.pelraro.cloud.lmdb.LmdbKey
import ru.pelraro.cloud.models.albums.Album
import ru.pelraro.cloud.utils.system.LargeDataKeeper
import vk.team.cloud.logger.facade.cLogE

class AlbumsRepository(
    private val remoteDataSource: AutomaticAlbumsRemoteDataSource,
    private val localDataSource: AutomaticAlbumsLocalDataSource,
    private val gallerySnapshot: GallerySnapshot,
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
){
    companion object

    // Replaces the locally stored albums with the ones fetched from the server.
    private suspend fun updateRemoteAlbums(): Result<Unit?> {
        // Fetching comes before clearing, so a failed fetch leaves the stored albums untouched,
        // and any exception becomes a failed Result.
        return runCatching {
            val data = remoteDataSource.fetchAlbums()
            localDataSource.clearAlbums()
            localDataSource.saveAlbums(data.albums)
            // The count is stored only when the server sends one; otherwise the previous count
            // stays.
            data.documentsCount?.let {
                localDataSource.saveAlbumsCount(it)
            }
        }
    }

    suspend fun getAlbumFromCache(albumLevel: AlbumLevel): AlbumList {
        return withContext(ioDispatcher) {
            AlbumList.create(gallerySnapshot.getAlbumList(), albumLevel)
        }
    }

    suspend fun getGallerySelectionData(id: Long): ByteArray? {
        return withContext(ioDispatcher) {
            gallerySnapshot.getSelectionBytes(id)
        }
    }

    /**
     * Returns the keys that were not updated, whether the call threw or returned false. An empty
     * list means every key succeeded, and one failure does not stop the remaining keys.
     */
    suspend fun setFavourite(keys: List<LmdbKey>, isFavorite: Boolean): ArrayList<LmdbKey> {
        return withContext(ioDispatcher) {
            val errorKeys = arrayListOf<LmdbKey>()
            keys.forEach { key ->
                gallerySnapshot.setFavourite(key, isFavorite).onFailure {
                    errorKeys.add(key)
                    cLogE(it) { "[AlbumsRepository] setFavourite for $key error" }
                }.onSuccess { updated ->
                    if (!updated) {
                        errorKeys.add(key)
                    }
                }
            }
            errorKeys
        }
    }

    suspend fun getAlbumImages(albumLevel: AlbumLevel, forceUpdate: Boolean): AlbumList {
        return withContext(ioDispatcher){
            // getOrThrow passes a load failure on to the caller, whereas getAlbums only logs its
            // sync failure.
            AlbumList.create(gallerySnapshot.loadAlbums(forceUpdate).getOrThrow(), albumLevel)
        }
    }

    suspend fun getAlbums(): Flow<List<Album>> {
        return withContext(ioDispatcher) {
            // A failed sync is only logged, so the caller still gets the locally stored albums.
            // Albums that toLegacyAlbum maps to null are dropped.
            updateRemoteAlbums().onFailure { e ->
                cLogE(e) { "[AlbumsRepository] failed updateRemoteAlbums" }
            }
            localDataSource.getAlbums().map { list ->
                list.mapNotNull { it.toLegacyAlbum(context) }
            }
        }
    }

    fun saveAlbumInfoToStorage(albumList: AlbumList, position: Int): AlbumInfoSaveResult {
        val cursor = AlbumList.transformToFlatCursor(albumList, position)
        val key = LargeDataKeeper.getInstance().storeData(cursor)
        // The position returned is the one stored in the cursor extras, not the position argument.
        return AlbumInfoSaveResult(key, cursor.extras.getInt("extra_current_position"))
    }

}
