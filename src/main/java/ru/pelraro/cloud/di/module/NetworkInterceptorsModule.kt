package ru.pelraro.cloud.di.module

import ru.pelraro.cloud.data.api.TrafficLoggerInterceptor
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Builds the interceptor that logs traffic.
 */
class NetworkInterceptorsModule {

    /**
     * Provides traffic logger interceptor
     */
    fun createTrafficLoggerInterceptor(
        remoteParamsProvider: Provider<RemoteParams>
    ): TrafficLoggerInterceptor {
        // Gets the provider rather than a snapshot so logging can follow remote config changes.
        return TrafficLoggerInterceptor(remoteParamsProvider)
    }
}
