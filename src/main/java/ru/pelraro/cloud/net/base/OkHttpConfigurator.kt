/*
 * Hands the given OkHttp builder straight back without changes, so a caller can keep chaining
 * calls on the result.
 */
package ru.pelraro.cloud.net.base

import okhttp3.OkHttpClient
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object OkHttpConfigurator {
    /**
     * Returns the same builder instance, not a copy, so later calls on either reference affect one
     * builder.
     */
    fun configure(
        okhttpClientBuilder: OkHttpClient.Builder,
        remoteParamsProvider: Provider<RemoteParams>,
    ): OkHttpClient.Builder =
        okhttpClientBuilder
}
