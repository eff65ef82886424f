package ru.pelraro.cloud.albums.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.data.db.FacesLocalDataSource
import ru.pelraro.cloud.albums.data.db.FacesLocalDataSourceImpl
import ru.pelraro.cloud.albums.data.db.dao.FaceItemDao
import ru.pelraro.cloud.albums.data.network.FacesApi
import ru.pelraro.cloud.albums.data.network.FacesRemoteDataSource
import ru.pelraro.cloud.albums.data.network.FacesRemoteDataSourceImpl
import team.vk.cloud.core.arch.provider.Provider

/**
 * The faces repository's two sources, built from their standing implementations.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object FacesDataSourceModule {

    @Provides
    fun provideFacesRemoteDataSource(
        facesApiProvider: @JvmSuppressWildcards Provider<FacesApi>,
    ): FacesRemoteDataSource = FacesRemoteDataSourceImpl(facesApiProvider)

    @Provides
    fun provideFacesLocalDataSource(
        facesDaoProvider: @JvmSuppressWildcards Provider<FaceItemDao>,
        albumsDependencies: AlbumsDependencies,
    ): FacesLocalDataSource = FacesLocalDataSourceImpl(facesDaoProvider, albumsDependencies)
}
