/*
 * Hilt wiring at ViewModel level for photo cleanup data: it binds five repository interfaces to
 * their implementations and provides the mappers, data sources and repositories behind them.
 * Scoped providers give one instance per ViewModel, so the photo repository and the cursor data
 * source it holds are shared within that ViewModel; unscoped providers build a new object on each
 * request. The onboarding data source reads the singleton DataStore from ConfigModule, and the
 * remote data source is a Retrofit-generated client built from ElleTecDependencies.
 */
package team.vk.cloud.elletec.impl.di

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.scopes.ViewModelScoped

import team.vk.cloud.elletec.impl.data.PhotoForCleanupRemoteDataSource
import team.vk.cloud.elletec.impl.data.PhotoForCleanupRepositoryImpl
import team.vk.cloud.elletec.impl.data.PhotoGroupInfoRepositoryImpl
import team.vk.cloud.elletec.impl.data.PhotosListCursorDataSource
import team.vk.cloud.elletec.impl.data.PhotosViewedIntervalRepositoryImpl
import team.vk.cloud.elletec.impl.data.ElleTecOnboardingDataSource
import team.vk.cloud.elletec.impl.data.ElleTecOnboardingRepositoryImpl
import team.vk.cloud.elletec.impl.data.TotalViewedPhotoForCleanupRepositoryImpl
import team.vk.cloud.elletec.impl.data.mapper.PhotoForCleanupMapper
import team.vk.cloud.elletec.impl.data.mapper.PhotosViewedIntervalMapper
import team.vk.cloud.elletec.impl.dependencies.ElleTecDependencies
import team.vk.cloud.elletec.impl.domain.ElleTecOnboardingRepository
import team.vk.cloud.elletec.impl.domain.PhotoForCleanupRepository
import team.vk.cloud.elletec.impl.domain.PhotoGroupInfoRepository
import team.vk.cloud.elletec.impl.domain.PhotosViewedIntervalRepository
import team.vk.cloud.elletec.impl.domain.TotalViewedPhotoForCleanupRepository

@Module
@InstallIn(ViewModelComponent::class)
interface DataModule {

    /**
     * Each binding resolves to the matching implementation provider in DataProviders, so when that
     * provider is scoped, the interface shares the same instance.
     */
    @Binds
    fun bindPhotoForCleanupRepository(impl: PhotoForCleanupRepositoryImpl): PhotoForCleanupRepository

    @Binds
    fun bindPhotosViewedIntervalRepository(impl: PhotosViewedIntervalRepositoryImpl): PhotosViewedIntervalRepository

    @Binds
    fun bindPhotoGroupInfoRepository(impl: PhotoGroupInfoRepositoryImpl): PhotoGroupInfoRepository

    @Binds
    fun bindOnboardingRepository(impl: ElleTecOnboardingRepositoryImpl): ElleTecOnboardingRepository

    @Binds
    fun bindTotalViewedRepository(impl: TotalViewedPhotoForCleanupRepositoryImpl): TotalViewedPhotoForCleanupRepository

    /**
     * The remote data source provider has no scope, so each request makes Retrofit create a new
     * client implementation.
     */
    companion object DataProviders {

        // mappers
        @Provides
        fun providePhotoForCleanupMapper() = PhotoForCleanupMapper()
        @Provides
        fun providePhotosViewedIntervalMapper() = PhotosViewedIntervalMapper()

        // data sources
        @Provides
        fun providePhotoForCleanupRemoteDataSource(
            elleTecDependencies: ElleTecDependencies,
        ): PhotoForCleanupRemoteDataSource =
            elleTecDependencies.retrofit.create(PhotoForCleanupRemoteDataSource::class.java)

        /**
         * One cursor per ViewModel; the photo repository has the same scope, so it and any other
         * injection point in that ViewModel see the same cursor object.
         */
        @Provides
        @ViewModelScoped
        fun providePhotosListCursorDataSource(): PhotosListCursorDataSource =
            PhotosListCursorDataSource()

        /**
         * Unscoped, yet every instance wraps the one application-wide DataStore, so separate
         * instances read and write the same stored file.
         */
        @Provides
        fun provideOnboardingDataSource(
            @ElleTecConfigDataStore dataStore: DataStore<Preferences>,
        ) = ElleTecOnboardingDataSource(
            dataStore = dataStore,
        )

        // repositories
        @Provides
        @ViewModelScoped
        fun providePhotoForCleanupRepository(
            photoForCleanupRemoteDataSource: PhotoForCleanupRemoteDataSource,
            photosViewedIntervalMapper: PhotosViewedIntervalMapper,
            photosListCursorDataSource: PhotosListCursorDataSource,
            photosForCleanupMapper: PhotoForCleanupMapper,
        ): PhotoForCleanupRepositoryImpl = PhotoForCleanupRepositoryImpl(
            photoForCleanupRemoteDataSource = photoForCleanupRemoteDataSource,
            photosViewedIntervalMapper = photosViewedIntervalMapper,
            photosListCursorDataSource = photosListCursorDataSource,
            photosForCleanupMapper = photosForCleanupMapper,
        )

        /**
         * These three repositories take no arguments and are scoped to the ViewModel, so any state
         * they keep lasts only as long as that ViewModel.
         */
        @Provides
        @ViewModelScoped
        fun providePhotosViewedIntervalRepository(): PhotosViewedIntervalRepositoryImpl =
            PhotosViewedIntervalRepositoryImpl()

        @Provides
        @ViewModelScoped
        fun providePhotoGroupInfoRepository(): PhotoGroupInfoRepositoryImpl =
            PhotoGroupInfoRepositoryImpl()

        /**
         * Unscoped, so every injection creates a new repository together with a new data source.
         */
        @Provides
        fun provideOnboardingRepository(
            dataSource: ElleTecOnboardingDataSource,
        ): ElleTecOnboardingRepositoryImpl = ElleTecOnboardingRepositoryImpl(
            dataSource = dataSource,
        )

        @Provides
        @ViewModelScoped
        fun provideTotalViewedRepository(): TotalViewedPhotoForCleanupRepositoryImpl =
            TotalViewedPhotoForCleanupRepositoryImpl()
    }
}
