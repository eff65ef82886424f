/*
 * Defines local storage for automatic albums: an album count and an album list, each read as a
 * Flow and written by suspend calls, plus clearing.
 */
package ru.pelraro.cloud.albums.data.db

import kotlinx.coroutines.flow.Flow
import team.vk.cloud.albums.api.domain.model.AlbumModel

interface AutomaticAlbumsLocalDataSource {

    fun getAlbumsCount(): Flow<Int>

    suspend fun saveAlbumsCount(count: Int)

    suspend fun clearAlbums()

    suspend fun saveAlbums(albums: List<AlbumModel>)

    fun getAlbums(): Flow<List<AlbumModel>>
}
