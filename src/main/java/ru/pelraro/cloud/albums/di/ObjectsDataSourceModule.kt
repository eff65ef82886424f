package ru.pelraro.cloud.albums.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.albums.data.db.ObjectsLocalDataSource
import ru.pelraro.cloud.albums.data.db.ObjectsLocalDataSourceImpl
import ru.pelraro.cloud.albums.data.network.ObjectsRemoteDataSource
import ru.pelraro.cloud.albums.data.network.ObjectsRemoteDataSourceImpl

/** The objects repository's two sources. */
@Module
@InstallIn(SingletonComponent::class)
internal interface ObjectsDataSourceModule {

    @Binds
    fun bindObjectsRemoteDataSource(impl: ObjectsRemoteDataSourceImpl): ObjectsRemoteDataSource

    @Binds
    fun bindObjectsLocalDataSource(impl: ObjectsLocalDataSourceImpl): ObjectsLocalDataSource
}
