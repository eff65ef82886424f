/*
 * Builds the automatic album list by starting three loads at once in one coroutine scope: a server
 * album-list request, albums from the dependencies, and an optional map album. Results join in a
 * fixed order: server albums, then dependency albums, then the map album. The returned count comes
 * only from the server response. The map album needs Google Play services and at least one visited
 * country.
 */
package ru.pelraro.cloud.albums.data.network

import android.content.Context
import app.albums.mapping.albumListToModels
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.library.utils.locale.LocaleUtils
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType
import team.vk.cloud.core.arch.provider.Provider

internal class AutomaticAlbumsRemoteDataSourceImpl(
    private val context: Context,
    private val albumsService: Provider<ListsApi>,
    private val dependencies: AlbumsDependencies,
) : AutomaticAlbumsRemoteDataSource {

    /**
     * Returns at most one album. It is empty when Play services are missing or no countries were
     * visited. For example, visitedCountries = 3 gives one MAP album with photosCount 3.
     */
    private suspend fun getMapAlbum(): List<AlbumModel> {
        val isGoogleApiAvailable = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        if (!isGoogleApiAvailable) {
            return emptyList()
        }

        val albumLists = albumsService()
        val myCountries = albumLists.getMyCountries()

        return if (myCountries.visitedCountries > 0) {
            listOf(
                AlbumModel(
                    thumb = ImageSource.UrlImage("res/drawable/albums_map"),
                    photosCount = myCountries.visitedCountries,
                    type = AlbumType.MAP,
                )
            )
        } else {
            emptyList()
        }
    }

    /**
     * Within coroutineScope, a failure in any async block cancels the other two and rethrows from
     * fetchAlbums, so no partial list is returned.
     */
    override suspend fun fetchAlbums(): AutomaticAlbumsData = coroutineScope {
        val albumListDeferred = async {
            val albumListsResponse = albumsService()
                .getAlbumLists(
                    limit = 1,
                    locale = LocaleUtils.getDeviceLanguage(context)
                )

            val albums = albumListsResponse.albumListToModels()
            // The count is the response's docs.count, not the size of the merged list, so
            // dependency and map albums never add to it.
            val count = albumListsResponse.docs.count

            Pair(albums, count)
        }

        val internalAlbumsDeferred = async {
            dependencies.loadAlbums()
        }

        val mapAlbumDeferred = async { getMapAlbum() }

        val apiAlbum = albumListDeferred.await()
        val albums = apiAlbum.first
        val count = apiAlbum.second

        AutomaticAlbumsData(
            albums + internalAlbumsDeferred.await() + mapAlbumDeferred.await(),
            count
        )
    }

}
