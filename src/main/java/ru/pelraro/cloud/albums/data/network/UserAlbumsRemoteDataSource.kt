/*
 * Declares the remote operations on user albums: create, list, read, link, add nodes or paths,
 * rename, share and unshare, delete, and work with weblink albums. Albums are named by string ids,
 * and results come back as AlbumModel values.
 */
package ru.pelraro.cloud.albums.data.network

import albums.WeblinkItem
import team.vk.cloud.albums.api.domain.model.AlbumModel

interface UserAlbumsRemoteDataSource {

    suspend fun createAlbum(title: String): AlbumModel

    /**
     * limit, orderBy and order are all required strings and numbers here, with no defaults.
     */
    suspend fun getAlbums(limit: Int, orderBy: String, order: String): List<AlbumModel>

    suspend fun getSharedAlbums(limit: Int, orderBy: String, order: String) : List<AlbumModel>

    suspend fun getAlbum(albumId: String) : AlbumModel

    /**
     * The album inside the container is nullable, so callers must handle a missing album even when
     * node ids are returned.
     */
    suspend fun getAlbumAndNodeIds(albumId: String): AlbumAndNodeIdsContainer

    suspend fun getAlbumLink(albumId: String): String

    suspend fun addNodesToAlbum(albumId: String, elements: List<String>)

    /**
     * This takes paths, while addNodesToAlbum takes node ids.
     */
    suspend fun addPathsToAlbum(albumId: String, paths: List<String>)

    suspend fun renameAlbum(albumId: String, title: String)

    suspend fun unshareAlbum(albumId: String)

    suspend fun deleteAlbum(albumId: String)

    suspend fun shareAlbumWithFamily(albumId: String)

    /**
     * The flag chooses whether the album is unshared before it is deleted.
     */
    suspend fun deleteAlbumAndUnshare(albumId: String, unshareBeforeDelete: Boolean)

    suspend fun getWeblinkAlbum(weblinkId: String): AlbumModel

    suspend fun getWeblinkItems(weblinkId: String): List<WeblinkItem>

    /**
     * The weblink album is saved under destination, and the resulting album is returned.
     */
    suspend fun saveWeblinkAlbum(weblinkId: String, destination: String): AlbumModel


}
