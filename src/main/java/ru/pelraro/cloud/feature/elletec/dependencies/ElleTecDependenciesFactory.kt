package ru.pelraro.cloud.feature.elletec.dependencies

import retrofit2.Retrofit
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

interface ElleTecDependenciesFactory {

    companion object {
        /**
         * Returns the concrete type rather than the interface, so callers can reach the
         * implementation directly.
         */
        fun create(
            remoteParamsProvider: Provider<RemoteParams>,
            retrofit: Retrofit
        ): ElleTecDependenciesImpl {
            return ElleTecDependenciesImpl(
                remoteParamsProvider = remoteParamsProvider,
                retrofitClient = retrofit
            )
        }
    }
}
