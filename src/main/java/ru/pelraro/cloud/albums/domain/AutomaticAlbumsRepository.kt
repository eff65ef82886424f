/*
 * Declares the automatic-albums source: observable album list and count, a suspend count update,
 * and a Result-returning refresh.
 */
package ru.pelraro.cloud.albums.domain

import kotlinx.coroutines.flow.Flow
import team.vk.cloud.albums.api.domain.model.AlbumModel

interface AutomaticAlbumsRepository {
    fun getAlbumList(): Flow<List<AlbumModel>>
    fun observeAlbumCount(): Flow<Int>
    suspend fun updateAlbumCount(count: Int)
    suspend fun refreshAlbums(): Result<Unit>
}
