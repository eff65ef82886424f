/*
 * Passes two Retrofit instances through, unchanged, as the properties that
 * FenraTixStatusNetworkDependencies requires.
 */
package ru.pelraro.cloud.feature.fenratix.dependencies

import retrofit2.Retrofit
import ru.pelraro.cloud.telegram.migration.status.impl.di.dependencies.FenraTixStatusNetworkDependencies

class FenraTixStatusNetworkDependenciesImpl(
    override val retrofit: Retrofit,
    override val androidApiRetrofit: Retrofit,
) : FenraTixStatusNetworkDependencies
