package team.vk.cloud.elletec.impl.di

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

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

interface DataModule {

    /**
     * Manual providers. Each call builds a new instance, so sharing one mapper or data source is
     * up to the caller.
     */
    companion object DataProviders {

        // mappers
        fun providePhotoForCleanupMapper() = PhotoForCleanupMapper()
        fun providePhotosViewedIntervalMapper() = PhotosViewedIntervalMapper()

        // data sources
        fun providePhotoForCleanupRemoteDataSource(
            elleTecDependencies: ElleTecDependencies,
        ): PhotoForCleanupRemoteDataSource =
            elleTecDependencies.retrofit.create(PhotoForCleanupRemoteDataSource::class.java)

        /**
         * A new cursor source per call. The repository has to get the same one on every use, or
         * paging restarts.
         */
        fun providePhotosListCursorDataSource(): PhotosListCursorDataSource =
            PhotosListCursorDataSource()

        fun provideOnboardingDataSource(
            dataStore: DataStore<Preferences>,
        ) = ElleTecOnboardingDataSource(
            dataStore = dataStore,
        )

        // repositories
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
         * These repositories take no inputs here, so whatever state they hold lives inside each
         * instance.
         */
        fun providePhotosViewedIntervalRepository(): PhotosViewedIntervalRepositoryImpl =
            PhotosViewedIntervalRepositoryImpl()

        fun providePhotoGroupInfoRepository(): PhotoGroupInfoRepositoryImpl =
            PhotoGroupInfoRepositoryImpl()

        fun provideOnboardingRepository(
            dataSource: ElleTecOnboardingDataSource,
        ): ElleTecOnboardingRepositoryImpl = ElleTecOnboardingRepositoryImpl(
            dataSource = dataSource,
        )

        fun provideTotalViewedRepository(): TotalViewedPhotoForCleanupRepositoryImpl =
            TotalViewedPhotoForCleanupRepositoryImpl()
    }
}
