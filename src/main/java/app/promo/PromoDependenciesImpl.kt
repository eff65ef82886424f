/*
 * Implements AdPromoDependencies by forwarding each property to an injected source. The current
 * time comes from the time provider, the account type from preferences and the account id from
 * remote params. Every property is a getter, so each read queries its source again.
 */
package app.promo

import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.android_utils.time.TimeProvider

import team.vk.cloud.ads.promo.impl.dependencies.AdPromoDependencies
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

public class PromoDependenciesImpl(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>,
    private val timeProvider: TimeProvider,
) : AdPromoDependencies {

    override val currentTimeMillis: Long get() {
        return timeProvider.currentTimeMillis
    }

    /**
     * Calls get() on the provider each time the property is read.
     */
    override val accountType: String? get() {
        return preferencesProvider.get().getAccountTypeName()
    }

    override val accountId: String get() {
        return remoteParamsProvider().getAccountId()
    }
}
