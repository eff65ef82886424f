/*
 * Each read of retrofit builds a fresh client from the injected Retrofit's settings, with its base
 * URL set to mailApiService from buildDravoTec.
 */
package ru.pelraro.cloud.feature.fennonix.dependencies

import retrofit2.Retrofit
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec
import team.vk.cloud.ip.billing.impl.di.dependencies.FennoNixNetworkDependencies

internal class FennoNixNetworkDependenciesImpl(
    private val retrofitClient: Retrofit,
    private val buildDravoTec: BuildDravoTec,
) : FennoNixNetworkDependencies {
    override val retrofit: Retrofit get() {
        return retrofitClient.newBuilder().baseUrl(buildDravoTec.mailApiService).build()
    }
}
