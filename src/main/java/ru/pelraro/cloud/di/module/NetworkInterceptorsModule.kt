/*
 * Provides the traffic logging interceptor. It receives the remote params provider itself rather
 * than a snapshot, so all reading of values happens in the interceptor and not here. Unscoped, so
 * each injection builds a new interceptor.
 */
package ru.pelraro.cloud.di.module

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.data.api.TrafficLoggerInterceptor
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
class NetworkInterceptorsModule {

    /**
     * Provides traffic logger interceptor
     */
    @Provides
    fun createTrafficLoggerInterceptor(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ): TrafficLoggerInterceptor {
        return TrafficLoggerInterceptor(remoteParamsProvider)
    }
}
