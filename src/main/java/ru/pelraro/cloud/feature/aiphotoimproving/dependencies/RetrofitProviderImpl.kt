package ru.pelraro.cloud.feature.aiphotoimproving.dependencies

import network4.NetworkDependencies
import retrofit2.Retrofit

class RetrofitProviderImpl(
    private val retrofit: Retrofit,
) : NetworkDependencies {

    /**
     * Always returns the same injected instance.
     */
    override fun getRetrofit(): Retrofit {
        return retrofit
    }

}
