/*
 * Exposes an already built Retrofit through NetworkDependencies, and the getter returns that same
 * injected instance on every access.
 */
package ru.pelraro.cloud.feature.aiphotoimproving.dependencies

import network4.NetworkDependencies
import retrofit2.Retrofit

class RetrofitProviderImpl(
    private val retrofitClient: Retrofit,
) : NetworkDependencies {

    override val retrofit: Retrofit get() {
        return retrofitClient
    }

}
