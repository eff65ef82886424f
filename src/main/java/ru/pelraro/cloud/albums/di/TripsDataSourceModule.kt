package ru.pelraro.cloud.albums.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.albums.data.db.TripsLocalDataSource
import ru.pelraro.cloud.albums.data.db.TripsLocalDataSourceImpl
import ru.pelraro.cloud.albums.data.network.TripsRemoteDataSource
import ru.pelraro.cloud.albums.data.network.TripsRemoteDataSourceImpl

/** The trips repository's two sources. */
@Module
@InstallIn(SingletonComponent::class)
internal interface TripsDataSourceModule {

    @Binds
    fun bindTripsRemoteDataSource(impl: TripsRemoteDataSourceImpl): TripsRemoteDataSource

    @Binds
    fun bindTripsLocalDataSource(impl: TripsLocalDataSourceImpl): TripsLocalDataSource
}
