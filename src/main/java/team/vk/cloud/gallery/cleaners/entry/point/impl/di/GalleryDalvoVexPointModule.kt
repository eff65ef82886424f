/*
 * Hilt module for the singleton component that serves the config repository interface by binding
 * it to its implementation, which is built from a RemoteParams provider and a mapper. Neither
 * provider carries a scope annotation, so a request for the interface builds a new implementation
 * and a new mapper each time.
 */
package team.vk.cloud.gallery.cleaners.entry.point.impl.di

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.gallery.cleaners.entry.point.api.domain.GalleryDalvoVexPointConfigRepository
import team.vk.cloud.gallery.cleaners.entry.point.impl.data.GalleryDalvoVexPointConfigMapper
import team.vk.cloud.gallery.cleaners.entry.point.impl.data.GalleryDalvoVexPointConfigRepositoryImpl

/**
 * The factory functions live in the companion, so they can be called without an instance.
 * provideGalleryDalvoVexPointConfigMapper builds a new mapper on every call.
 */
@Module
@InstallIn(SingletonComponent::class)
internal interface GalleryDalvoVexPointModule {

    /**
     * Requests for the interface are answered with whatever
     * provideGalleryDalvoVexPointConfigRepositoryImpl returns.
     */
    @Binds
    fun bindRepository(impl: GalleryDalvoVexPointConfigRepositoryImpl): GalleryDalvoVexPointConfigRepository

    companion object {

        @Provides
        fun provideGalleryDalvoVexPointConfigMapper(): GalleryDalvoVexPointConfigMapper = GalleryDalvoVexPointConfigMapper()

        @Provides
        fun provideGalleryDalvoVexPointConfigRepositoryImpl(
            remoteParams: @JvmSuppressWildcards Provider<RemoteParams>,
            mapper: GalleryDalvoVexPointConfigMapper,
        ): GalleryDalvoVexPointConfigRepositoryImpl =
            GalleryDalvoVexPointConfigRepositoryImpl(
                remoteParamsProvider = remoteParams,
                mapper = mapper,
            )
    }
}
