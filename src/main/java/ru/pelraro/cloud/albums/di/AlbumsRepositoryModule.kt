package ru.pelraro.cloud.albums.di

import app.trips.TripRepository
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.data.AutomaticAlbumsRepositoryImpl
import ru.pelraro.cloud.albums.data.FacesRepositoryImpl
import ru.pelraro.cloud.albums.data.GeoRepositoryImpl
import ru.pelraro.cloud.albums.data.ObjectsRepositoryImpl
import ru.pelraro.cloud.albums.data.TripsRepositoryImpl
import ru.pelraro.cloud.albums.data.UserAlbumsRepositoryImpl
import ru.pelraro.cloud.albums.data.db.AlbumsDb
import ru.pelraro.cloud.albums.data.db.AutomaticAlbumsLocalDataSource
import ru.pelraro.cloud.albums.data.db.FacesLocalDataSource
import ru.pelraro.cloud.albums.data.db.ObjectsLocalDataSource
import ru.pelraro.cloud.albums.data.db.UserAlbumsLocalDataSource
import ru.pelraro.cloud.albums.data.db.TripsLocalDataSource
import ru.pelraro.cloud.albums.data.network.AutomaticAlbumsRemoteDataSource
import ru.pelraro.cloud.albums.data.network.FacesRemoteDataSource
import ru.pelraro.cloud.albums.data.network.GeoRemoteDataSource
import ru.pelraro.cloud.albums.data.network.ObjectsRemoteDataSource
import ru.pelraro.cloud.albums.data.network.UserAlbumsRemoteDataSource
import ru.pelraro.cloud.albums.data.network.TripsRemoteDataSource
import ru.pelraro.cloud.albums.data.network.AlbumApi
import ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository
import ru.pelraro.cloud.albums.domain.FacesRepository
import ru.pelraro.cloud.albums.domain.GeoRepository
import ru.pelraro.cloud.albums.domain.ObjectsRepository

import team.vk.cloud.albums.api.analytics.AlbumsAnalytics
import team.vk.cloud.albums.api.domain.UserAlbumsRepository
import team.vk.cloud.core.arch.provider.Provider

/**
 * Plain factory with no state: each call builds a new repository, so the caller decides how long
 * an instance lives and whether it is shared.
 */
internal class AlbumsRepositoryModule {
    
    /**
     * Arguments are passed by name, so reordering the constructor parameters cannot silently swap
     * two values of the same type.
     */
    fun createAutomaticAlbumsRepository(
        remoteDataSource: AutomaticAlbumsRemoteDataSource,
        localDataSource: AutomaticAlbumsLocalDataSource,
        analytics: AlbumsAnalytics,
        dependencies: AlbumsDependencies
    ): AutomaticAlbumsRepository = AutomaticAlbumsRepositoryImpl(
        remoteDataSource = remoteDataSource,
        localDataSource = localDataSource,
        dependencies = dependencies,
        analytics = analytics
    )
    
    fun createFacesRepository(
        remoteDataSource: FacesRemoteDataSource,
        localDataSource: FacesLocalDataSource,
        analytics: AlbumsAnalytics
    ): FacesRepository = FacesRepositoryImpl(
        remoteSource = remoteDataSource,
        localSource = localDataSource,
        analytics = analytics
    )
    
    /**
     * Unlike the others, this repository gets only a remote source, with no local data source or
     * analytics.
     */
    fun createGeoRepository(
        remoteDataSource: GeoRemoteDataSource
    ): GeoRepository = GeoRepositoryImpl(
        remoteDataSource = remoteDataSource
    )
    
    fun createObjectsRepository(
        remoteDataSource: ObjectsRemoteDataSource,
        localDataSource: ObjectsLocalDataSource
    ): ObjectsRepository = ObjectsRepositoryImpl(
        remoteDataSource = remoteDataSource,
        localDataSource = localDataSource
    )
    
    /**
     * The return type is TripRepository from app.trips, not an interface from this module's domain
     * package.
     */
    fun createTripsRepository(
        remoteDataSource: TripsRemoteDataSource,
        localDataSource: TripsLocalDataSource,
        analytics: AlbumsAnalytics
    ): TripRepository = TripsRepositoryImpl(
        remoteDataSource = remoteDataSource,
        localDataSource = localDataSource,
        analytics = analytics
    )

    /**
     * This one receives the api and database as Providers alongside the data sources, so it can
     * obtain them when needed rather than at construction.
     */
    fun createUserAlbumsRepository(
        remoteDataSource: UserAlbumsRemoteDataSource,
        localDataSource: UserAlbumsLocalDataSource,
        api: Provider<AlbumApi>,
        db: Provider<AlbumsDb>,
        albumsDependencies: AlbumsDependencies,
        analytics: AlbumsAnalytics,
    ): UserAlbumsRepository = UserAlbumsRepositoryImpl(
        remoteDataSource = remoteDataSource,
        localDataSource = localDataSource,
        api = api,
        db = db,
        albumDependencies = albumsDependencies,
        analytics = analytics,
    )
}
