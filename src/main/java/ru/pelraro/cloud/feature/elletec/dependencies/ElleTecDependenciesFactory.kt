/*
 * Hilt module installed in the singleton component that supplies ElleTecDependencies: the
 * companion's provider builds an ElleTecDependenciesImpl from the injected remote-params provider
 * and Retrofit instance, and the binding maps the interface onto that implementation type, so any
 * request for the interface is served through create.
 */
package ru.pelraro.cloud.feature.elletec.dependencies

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.elletec.impl.dependencies.ElleTecDependencies

@Module
@InstallIn(SingletonComponent::class)
interface ElleTecDependenciesFactory {

    @Binds
    fun bindElleTecDependencies(impl: ElleTecDependenciesImpl): ElleTecDependencies

    companion object {
        /**
         * No scope annotation, so each injection of the implementation may build a new instance.
         */
        @Provides
        fun create(
            remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
            retrofit: Retrofit
        ): ElleTecDependenciesImpl {
            return ElleTecDependenciesImpl(
                remoteParamsProvider = remoteParamsProvider,
                retrofitClient = retrofit
            )
        }
    }
}
