/*
 * Declares local storage for a user's albums: suspending writes that insert, update, rename,
 * change the type of, delete or clear albums and set a weblink, plus Flow-based reads for one
 * album, a limited list and the count.
 */
package ru.pelraro.cloud.albums.data.db

import kotlinx.coroutines.flow.Flow
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType

interface UserAlbumsLocalDataSource {
    suspend fun insertAlbum(album: AlbumModel)

    suspend fun insertAlbums(albums: List<AlbumModel>)

    suspend fun updateAlbum(album: AlbumModel)

    suspend fun deleteAlbum(albumId: String)

    suspend fun renameAlbum(albumId: String, title: String)

    suspend fun updateAlbumType(albumId: String, type: AlbumType)

    suspend fun clearAlbums()

    fun getAlbum(albumId: String): Flow<AlbumModel?>

    fun getAlbums(limit: Int): Flow<List<AlbumModel>>

    fun getUserAlbumsCount(): Flow<Int>

    suspend fun setWeblink(albumId: String, weblinkId: String)
}
