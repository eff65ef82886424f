/*
 * Adapts the injected remote-params provider and Retrofit client to the ElleTecDependencies
 * interface.
 */
package ru.pelraro.cloud.feature.elletec.dependencies

import retrofit2.Retrofit
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.elletec.impl.dependencies.ElleTecDependencies

class ElleTecDependenciesImpl(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val retrofitClient: Retrofit
) : ElleTecDependencies {
    /**
     * Calls the provider on every read instead of caching, so each access returns whatever
     * getElleTecConfig gives at that moment.
     */
    override val baseUrl: String
        get() = remoteParamsProvider().getElleTecConfig()
    override val retrofit: Retrofit get() = retrofitClient
}
