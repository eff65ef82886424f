/*
 * Fetches user albums from the network, newest first by creation time, and writes them into the
 * local database so paging reads them from there. Refresh clears the table and starts with no
 * cursor. Append continues from the cursor saved after the previous load. Prepend never loads
 * anything.
 */
package ru.pelraro.cloud.albums.data

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.MediatorResult
import androidx.room.withTransaction
import cloud.galralio.UserAlbumEntity
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import app.albums.mapping.toAlbumModels
import retrofit2.HttpException
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.data.db.AlbumsDb
import ru.pelraro.cloud.albums.data.network.AlbumApi

@OptIn(ExperimentalPagingApi::class)
class UserAlbumsRemoteMediator(
    private val api: AlbumApi,
    private val db: AlbumsDb,
    private val albumDependencies: AlbumsDependencies
) : RemoteMediator<Int, UserAlbumEntity>() {

    /**
     * Cursor from the latest response. A null value means there is no further page, so an append
     * before any load or after the last page ends pagination.
     */
    private val lastCursor = AtomicReference<String?>(null)

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, UserAlbumEntity>
    ): MediatorResult {

        return try {
            val cursor = when (loadType) {
                LoadType.REFRESH -> null

                LoadType.PREPEND -> {
                    return MediatorResult.Success(endOfPaginationReached = true)
                }

                LoadType.APPEND -> {
                    lastCursor.get() ?: return MediatorResult.Success(endOfPaginationReached = true)
                }
            }

            val result = api.getUserAlbums(
                orderBy = "ctime",
                order = "desc",
                limit = state.config.pageSize,
                cursor = cursor,
            )
            lastCursor.set(result.cursor)

            // Clearing and inserting run in one transaction, so readers never see the table empty
            // between them.
            db.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    db.getUserAlbumsDao().apply {
                        clear()
                        insert(UserAlbumEntity())
                    }
                }

                val albums = result.toAlbumModels(albumDependencies)
                    .map { UserAlbumEntity.fromAlbumModel(it) }

                db.getUserAlbumsDao().insertAll(albums)
            }

            // A null cursor in the response marks the last page.
            MediatorResult.Success(endOfPaginationReached = result.cursor == null)
        } catch (e: IOException) {
            MediatorResult.Error(e)
        } catch (e: HttpException) {
            MediatorResult.Error(e)
        }
    }
}
