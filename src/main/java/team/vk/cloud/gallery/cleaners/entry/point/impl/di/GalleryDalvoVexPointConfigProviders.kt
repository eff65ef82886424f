package team.vk.cloud.gallery.cleaners.entry.point.impl.di

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.gallery.cleaners.entry.point.impl.data.GalleryDalvoVexPointConfigMapper
import team.vk.cloud.gallery.cleaners.entry.point.impl.data.GalleryDalvoVexPointConfigRepositoryImpl

/**
 * The factory functions live in the companion, so they can be called without an instance.
 * provideMapper builds a new mapper on every call.
 */
internal interface GalleryDalvoVexPointConfigProviders {

    companion object {

        fun provideMapper(): GalleryDalvoVexPointConfigMapper = GalleryDalvoVexPointConfigMapper()

        /**
         * The repository gets a Provider rather than a RemoteParams, so it decides when to obtain
         * the params.
         */
        fun provideRepository(
            remoteParams: Provider<RemoteParams>,
            mapper: GalleryDalvoVexPointConfigMapper,
        ): GalleryDalvoVexPointConfigRepositoryImpl =
            GalleryDalvoVexPointConfigRepositoryImpl(
                remoteParamsProvider = remoteParams,
                mapper = mapper,
            )
    }
}
