/*
 * Builds the AdPromoDependencies implementation from remote params, preferences and a time
 * provider, passing each one through unchanged. The declared return type is the interface, so
 * callers depend only on AdPromoDependencies.
 */
package app.promo

import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.android_utils.time.TimeProvider

import team.vk.cloud.ads.promo.impl.dependencies.AdPromoDependencies
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object PromoDependenciesFactory {
    fun provideAdPromoDependenciesImpl(
        remoteParamsProvider: Provider<RemoteParams>,
        preferencesProvider: Provider<Preferences>,
        timeProvider: TimeProvider,
    ): AdPromoDependencies {
        // Creates a new instance on each call; nothing is cached here.
        return PromoDependenciesImpl(
            remoteParamsProvider = remoteParamsProvider,
            preferencesProvider = preferencesProvider,
            timeProvider = timeProvider,
        )
    }
}
