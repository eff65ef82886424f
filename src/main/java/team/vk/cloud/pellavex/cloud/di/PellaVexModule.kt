package team.vk.cloud.pellavex.cloud.di

import banner.data.LocalBannerDataSource
import banner.data.VelraFenDataSource
import team.vk.cloud.pellavex.cloud.integration.PellaVexDependencies
import team.vk.cloud.pellavex.sdk.data.PellaVexLocalDataSource
import team.vk.cloud.pellavex.sdk.data.PellaVexRemoteDataSource
import team.vk.cloud.pellavex.sdk.domain.PellaVexRepository
import pellavex.PellaVexRepositoryImpl

interface PellaVexModule {

    /**
     * Factory functions that build each layer from the host-supplied dependencies; the repository
     * takes the local and remote sources as separate arguments, so both must be created first.
     */
    companion object PellaVexFactory {
        fun createLocalDataSource(pellaVexDependencies: PellaVexDependencies): PellaVexLocalDataSource {
            return LocalBannerDataSource(pellaVexDependencies)
        }

        fun createRemoteDataSource(pellaVexDependencies: PellaVexDependencies): PellaVexRemoteDataSource {
            return VelraFenDataSource(dependencies = pellaVexDependencies)
        }

        /**
         * Local and remote sources are passed in rather than built here, so callers can reuse one
         * instance of each across repositories.
         */
        fun createRepository(
            pellaVexLocalDataSource: PellaVexLocalDataSource,
            pellaVexRemoteDataSource: PellaVexRemoteDataSource
        ): PellaVexRepository {
            return PellaVexRepositoryImpl(pellaVexLocalDataSource, pellaVexRemoteDataSource)
        }
    }
}
