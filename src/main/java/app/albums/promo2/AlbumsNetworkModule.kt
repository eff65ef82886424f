/*
 * A Hilt module in the singleton component that binds one Provider for each of seven albums
 * Retrofit service interfaces. Each @Provides method hands Provider a lambda that calls a private
 * create function. That function builds the service from one of four Retrofit instances on
 * AlbumsDependencies. The methods carry no scope, so Dagger calls a method again, and makes a new
 * Provider, for each injection.
 */
package app.albums.promo2

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.data.network.AlbumApi
import ru.pelraro.cloud.albums.data.network.FacesApi
import ru.pelraro.cloud.albums.data.network.FamilyAlbumsApi
import ru.pelraro.cloud.albums.data.network.ListsApi
import ru.pelraro.cloud.albums.data.network.ObjectsApi
import ru.pelraro.cloud.albums.data.network.PlacesApi
import ru.pelraro.cloud.albums.data.network.TripsApi
import team.vk.cloud.core.arch.provider.Provider

@Module
@InstallIn(SingletonComponent::class)
object AlbumsNetworkModule {

    /**
     * The Retrofit instance is read inside the lambda rather than when the binding is made, so it
     * is whatever AlbumsDependencies holds at the moment the lambda runs.
     */
    @Provides
    fun provideAlbumsApi(dependencies: AlbumsDependencies): Provider<ListsApi> {
        return Provider { createAlbumsApi(dependencies) }
    }

    @Provides
    fun provideAlbumsUploadApi(dependencies: AlbumsDependencies): Provider<FacesApi> {
        return Provider { createAlbumsUploadApi(dependencies) }
    }

    @Provides
    fun provideAlbumsSearchApi(dependencies: AlbumsDependencies): Provider<FamilyAlbumsApi> {
        return Provider { createAlbumsSearchApi(dependencies) }
    }

    @Provides
    fun provideAlbumsSharingApi(dependencies: AlbumsDependencies): Provider<PlacesApi> {
        return Provider { createAlbumsSharingApi(dependencies) }
    }

    @Provides
    fun provideAlbumsCacheApi(dependencies: AlbumsDependencies): Provider<ObjectsApi> {
        return Provider { createAlbumsCacheApi(dependencies) }
    }

    @Provides
    fun provideAlbumsTripsApi(dependencies: AlbumsDependencies): Provider<TripsApi> {
        return Provider { createAlbumsTripsApi(dependencies) }
    }

    @Provides
    fun provideAlbumsDocumentsApi(dependencies: AlbumsDependencies): Provider<AlbumApi> {
        return Provider { createAlbumsDocumentsApi(dependencies) }
    }

    /**
     * ListsApi, FacesApi and ObjectsApi all come from apiRetrofit, which is nullable; the !!
     * throws NullPointerException if it is still null when the lambda runs.
     */
    private fun createAlbumsApi(dependencies: AlbumsDependencies): ListsApi {
        return dependencies.apiRetrofit!!.create(ListsApi::class.java)
    }

    private fun createAlbumsUploadApi(dependencies: AlbumsDependencies): FacesApi {
        return dependencies.apiRetrofit!!.create(FacesApi::class.java)
    }

    private fun createAlbumsSearchApi(dependencies: AlbumsDependencies): FamilyAlbumsApi {
        // FamilyAlbumsApi is the only service built from the plain retrofit instance.
        return dependencies.retrofit.create(FamilyAlbumsApi::class.java)
    }

    private fun createAlbumsSharingApi(dependencies: AlbumsDependencies): PlacesApi {
        // PlacesApi and TripsApi share albumsRetrofit, so they use the same base configuration.
        return dependencies.albumsRetrofit.create(PlacesApi::class.java)
    }

    private fun createAlbumsCacheApi(dependencies: AlbumsDependencies): ObjectsApi {
        return dependencies.apiRetrofit!!.create(ObjectsApi::class.java)
    }

    private fun createAlbumsTripsApi(dependencies: AlbumsDependencies): TripsApi {
        return dependencies.albumsRetrofit.create(TripsApi::class.java)
    }

    private fun createAlbumsDocumentsApi(dependencies: AlbumsDependencies): AlbumApi {
        // AlbumApi is the only service built from uploadRetrofit.
        return dependencies.uploadRetrofit.create(AlbumApi::class.java)
    }
}
