/*
 * Wires the banner feature into the application-wide Hilt graph: the dependencies interface is
 * bound to its implementation, that implementation feeds both data sources, and the repository is
 * built from the two sources. Hilt resolves the chain in order: dependencies, then local and
 * remote sources, then repository.
 */
package team.vk.cloud.pellavex.cloud.di

import banner.data.LocalBannerDataSource
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import banner.data.VelraFenDataSource
import ru.pelraro.cloud.feature.pellavex.integration.PellaVexDependenciesImpl
import team.vk.cloud.pellavex.cloud.integration.PellaVexDependencies
import team.vk.cloud.pellavex.sdk.data.PellaVexLocalDataSource
import team.vk.cloud.pellavex.sdk.data.PellaVexRemoteDataSource
import team.vk.cloud.pellavex.sdk.domain.PellaVexRepository
import pellavex.PellaVexRepositoryImpl

@Module
@InstallIn(SingletonComponent::class)
interface PellaVexModule {

    /**
     * Lets consumers request the interface while Hilt supplies the implementation class.
     */
    @Binds
    fun bindPellaVexDependencies(impl: PellaVexDependenciesImpl): PellaVexDependencies

    companion object {
        @Provides
        fun providePellaVexLocalDataSource(pellaVexDependencies: PellaVexDependencies): PellaVexLocalDataSource {
            return LocalBannerDataSource(pellaVexDependencies)
        }

        @Provides
        fun providePellaVexRemoteDataSource(pellaVexDependencies: PellaVexDependencies): PellaVexRemoteDataSource {
            return VelraFenDataSource(dependencies = pellaVexDependencies)
        }

        /**
         * None of these provide methods is scoped, so each injection builds a new repository and
         * new data sources.
         */
        @Provides
        fun providePellaVexRepository(
            pellaVexLocalDataSource: PellaVexLocalDataSource,
            pellaVexRemoteDataSource: PellaVexRemoteDataSource
        ): PellaVexRepository {
            return PellaVexRepositoryImpl(pellaVexLocalDataSource, pellaVexRemoteDataSource)
        }
    }
}
