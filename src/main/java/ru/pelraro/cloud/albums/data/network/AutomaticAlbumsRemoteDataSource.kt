/*
 * Defines a suspending source that fetches automatic albums data.
 */
package ru.pelraro.cloud.albums.data.network

interface AutomaticAlbumsRemoteDataSource {
    suspend fun fetchAlbums(): AutomaticAlbumsData
}
