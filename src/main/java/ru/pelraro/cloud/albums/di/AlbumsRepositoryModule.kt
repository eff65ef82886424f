/*
 * Hilt module in the singleton component that builds the albums feature's repositories, several of
 * their remote and local data sources, analytics and the shared AlbumsDependencies bundle,
 * exposing each under its interface type. Data sources and AlbumsDependencies provided here flow
 * into the repository factories, while the DAO and database Provider wrappers come from DbModule.
 * None of the methods carries a scope annotation, so Dagger calls the factory again for every
 * injection request and consumers receive fresh instances even though the module is installed in
 * SingletonComponent.
 */
package ru.pelraro.cloud.albums.di

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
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
import ru.pelraro.cloud.albums.data.network.GeoRemoteDataSourceImpl
import ru.pelraro.cloud.albums.data.network.PlacesApi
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
import ru.pelraro.cloud.albums.api.AlbumsAnalyticsImpl
import android.content.Context
import app.cleanup3.CleanupRouter
import coroutinesdi.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import retrofit2.Retrofit
import ru.pelraro.cloud.albums.api.AlbumsDependenciesImpl
import ru.pelraro.cloud.albums.api.AlbumsLoggerImpl
import ru.pelraro.cloud.di.module.api.JsonRetrofit
import ru.pelraro.cloud.di.module.api.StoriesRetrofit
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi
import team.vk.cloud.garrerel.api.GarreRelFeatureApi
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import ru.pelraro.cloud.albums.data.db.AutomaticAlbumsLocalDataSourceImpl
import ru.pelraro.cloud.albums.data.db.UserAlbumsLocalDataSourceImpl
import ru.pelraro.cloud.albums.data.db.dao.AlbumCountDao
import ru.pelraro.cloud.albums.data.db.dao.AlbumDao
import ru.pelraro.cloud.albums.data.db.dao.AlbumSummaryDao
import ru.pelraro.cloud.albums.data.network.AutomaticAlbumsRemoteDataSourceImpl
import ru.pelraro.cloud.albums.data.network.FamilyAlbumsApi
import ru.pelraro.cloud.albums.data.network.ListsApi
import ru.pelraro.cloud.albums.data.network.UserAlbumsRemoteDataSourceImpl

@Module
@InstallIn(SingletonComponent::class)
internal class AlbumsRepositoryModule {
    
    /**
     * Builds the automatic albums repository from both of its data sources, analytics and
     * AlbumsDependencies; the data sources come from provideAutomaticAlbumsRemoteDataSource and
     * provideAutomaticAlbumsLocalDataSource below.
     */
    @Provides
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
    
    /**
     * FacesRepositoryImpl's parameters are named remoteSource and localSource, unlike the other
     * repositories, so these named arguments must follow its own names.
     */
    @Provides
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
     * The geo repository depends only on its remote source, which is built from the PlacesApi
     * wrapper in provideGeoRemoteDataSource.
     */
    @Provides
    fun createGeoRepository(
        remoteDataSource: GeoRemoteDataSource
    ): GeoRepository = GeoRepositoryImpl(
        remoteDataSource = remoteDataSource
    )
    
    /**
     * Unlike the faces and trips repositories, the objects repository takes no analytics.
     */
    @Provides
    fun createObjectsRepository(
        remoteDataSource: ObjectsRemoteDataSource,
        localDataSource: ObjectsLocalDataSource
    ): ObjectsRepository = ObjectsRepositoryImpl(
        remoteDataSource = remoteDataSource,
        localDataSource = localDataSource
    )
    
    /**
     * The declared return type is TripRepository from the app.trips package, so the trips
     * implementation is exposed under that interface rather than one from this feature's domain
     * package.
     */
    @Provides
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
     * Besides its data sources, the user albums repository receives raw Provider wrappers for
     * AlbumApi and AlbumsDb; the AlbumsDb wrapper is the singleton from DbModule.provideAlbumsDb,
     * the same one every DAO provider reads through.
     */
    @Provides
    fun createUserAlbumsRepository(
        remoteDataSource: UserAlbumsRemoteDataSource,
        localDataSource: UserAlbumsLocalDataSource,
        api: @JvmSuppressWildcards Provider<AlbumApi>,
        db: @JvmSuppressWildcards Provider<AlbumsDb>,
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

    /**
     * Unscoped, so every injection point receives its own AlbumsAnalyticsImpl instance.
     */
    @Provides
    fun provideAlbumsAnalytics(): AlbumsAnalytics = AlbumsAnalyticsImpl()

    @Provides
    fun provideAutomaticAlbumsRemoteDataSource(
        context: Context,
        listsApiProvider: @JvmSuppressWildcards Provider<ListsApi>,
        albumsDependencies: AlbumsDependencies
    ): AutomaticAlbumsRemoteDataSource = AutomaticAlbumsRemoteDataSourceImpl(context, listsApiProvider, albumsDependencies)

    /**
     * Both DAO wrappers come from DbModule's provideAutomaticAlbumsDao and provideAlbumCountDao.
     */
    @Provides
    fun provideAutomaticAlbumsLocalDataSource(
        albumSummaryDaoProvider: @JvmSuppressWildcards Provider<AlbumSummaryDao>,
        albumCountDaoProvider: @JvmSuppressWildcards Provider<AlbumCountDao>
    ): AutomaticAlbumsLocalDataSource = AutomaticAlbumsLocalDataSourceImpl(albumSummaryDaoProvider, albumCountDaoProvider)

    /**
     * One remote source is handed both the AlbumApi and the FamilyAlbumsApi wrappers.
     */
    @Provides
    fun provideUserAlbumsRemoteDataSource(
        albumApiProvider: @JvmSuppressWildcards Provider<AlbumApi>,
        familyAlbumsApiProvider: @JvmSuppressWildcards Provider<FamilyAlbumsApi>,
        albumsDependencies: AlbumsDependencies
    ): UserAlbumsRemoteDataSource = UserAlbumsRemoteDataSourceImpl(albumApiProvider, familyAlbumsApiProvider, albumsDependencies)

    /**
     * The places API arrives as a Provider wrapper, like the APIs of the other remote sources.
     */
    @Provides
    fun provideGeoRemoteDataSource(
        placesApiProvider: @JvmSuppressWildcards Provider<PlacesApi>
    ): GeoRemoteDataSource = GeoRemoteDataSourceImpl(placesApiProvider)

    /**
     * Its AlbumDao wrapper comes from DbModule.provideUserAlbumsDao.
     */
    @Provides
    fun provideUserAlbumsLocalDataSource(albumDaoProvider: @JvmSuppressWildcards Provider<AlbumDao>): UserAlbumsLocalDataSource = UserAlbumsLocalDataSourceImpl(albumDaoProvider)

    /**
     * Bundles the context, several Retrofit clients, remote params, preferences, other features'
     * APIs, the cleanup router, the upload settings and VPN repositories and the IO dispatcher
     * into one AlbumsDependencies, which the automatic and user albums repositories and their
     * remote sources receive. The logger is not injected but constructed here, so each
     * AlbumsDependencies gets its own AlbumsLoggerImpl.
     */
    @Provides
    fun provideAlbumsDependencies(
        context: Context,
        @JsonRetrofit albumsApiRetrofit: Retrofit,
        androidApiRetrofit: Retrofit,
        cloudApiRetrofit: Retrofit,
        @StoriesRetrofit nostalgiaRetrofit: Retrofit,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        duplicatesFeatureApi: DuplicatesFeatureApi,
        garreRelFeatureApi: GarreRelFeatureApi,
        cleanupNavigator: CleanupRouter,
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
        vpnRepository: VpnRepository,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ): AlbumsDependencies = AlbumsDependenciesImpl(
        context = context,
        logger = AlbumsLoggerImpl(),
        albumsApiRetrofit = albumsApiRetrofit,
        androidApiRetrofit = androidApiRetrofit,
        cloudApiRetrofit = cloudApiRetrofit,
        nostalgiaRetrofit = nostalgiaRetrofit,
        remoteParamsProvider = remoteParamsProvider,
        preferencesProvider = preferencesProvider,
        duplicatesFeatureApi = duplicatesFeatureApi,
        garreRelFeatureApi = garreRelFeatureApi,
        cleanupNavigator = cleanupNavigator,
        autoUploadSettingsRepository = autoUploadSettingsRepository,
        vpnRepository = vpnRepository,
        ioDispatcher = ioDispatcher,
    )
}
