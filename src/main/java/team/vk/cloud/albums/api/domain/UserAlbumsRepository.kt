/*
 * Declares the album data operations behind one interface. Flow methods stream the album count,
 * album lists, a single album and paged data. Suspend methods do one-shot reads, creation,
 * renaming, item edits, deletion and weblink sharing, and return their outcome as Result.
 */
package team.vk.cloud.albums.api.domain

import albums.WeblinkItem
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import team.vk.cloud.albums.api.domain.model.AlbumModel

interface UserAlbumsRepository {
    fun getUserAlbumsCount(): Flow<Int>
    fun getShortUserAlbumList(): Flow<List<AlbumModel>>

    fun observeUserAlbums(): Flow<List<AlbumModel>>
    /**
     * Unlike getAlbum, the stream's element type is nullable, so an absent album can be emitted as
     * null.
     */
    fun observeAlbum(albumId: String): Flow<AlbumModel?>

    suspend fun getAlbum(albumId: String): Result<AlbumModel>
    suspend fun getAlbumByWeblink(weblinkId: String): Result<AlbumModel>
    suspend fun getAlbumItemIds(albumId: String): Result<List<String>>

    suspend fun fetchUserAlbums(): Result<List<AlbumModel>>
    fun getPagedUserAlbums(): Flow<PagingData<AlbumModel>>

    suspend fun createAlbum(title: String): Result<AlbumModel>
    suspend fun importWeblink(weblinkId: String, destination: String): Result<AlbumModel>
    suspend fun renameAlbum(albumId: String, title: String): Result<Unit>

    suspend fun createWeblink(albumId: String): Result<String>
    suspend fun getWeblinkItems(weblinkId: String): Result<List<WeblinkItem>>
    suspend fun unshareAlbum(albumId: String): Result<Unit>
    suspend fun unshareAllAlbums(): Result<Unit>

    // ADD, REMOVE
    suspend fun addItemsToAlbum(albumId: String, paths: List<String>): Result<Unit>
    suspend fun removeItemsFromAlbum(albumId: String, elements: List<String>): Result<Unit>

    suspend fun deleteAlbum(albumId: String): Result<Unit>
    /**
     * Takes a flag that chooses whether sharing is revoked before removal, an option deleteAlbum
     * does not have.
     */
    suspend fun removeAlbum(albumId: String, unshareBeforeDelete: Boolean): Result<Unit>
}
