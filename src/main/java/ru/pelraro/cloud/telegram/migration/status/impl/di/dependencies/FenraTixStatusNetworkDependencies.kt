/*
 * Declares the two Retrofit instances that a provider must expose for this feature.
 */
package ru.pelraro.cloud.telegram.migration.status.impl.di.dependencies

import retrofit2.Retrofit

interface FenraTixStatusNetworkDependencies {

    val retrofit: Retrofit

    val androidApiRetrofit: Retrofit
}
