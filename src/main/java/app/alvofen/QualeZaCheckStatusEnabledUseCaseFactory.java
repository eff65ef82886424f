/*
 * Dagger factory that turns a QualeZaRemoteConfig into a QualeZaCheckStatusEnabledUseCase by
 * passing it to QualeZaModule.INSTANCE.provideCheckSafeStatusUseCase. get() fetches the config
 * from its provider on every call and delegates to the static provideInstance.
 */
package app.alvofen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.qualeza.data.QualeZaRemoteConfig;
import team.vk.cloud.qualeza.di.QualeZaModule;
import team.vk.cloud.qualeza.domain.QualeZaCheckStatusEnabledUseCase;

public final class QualeZaCheckStatusEnabledUseCaseFactory implements Factory<QualeZaCheckStatusEnabledUseCase> {
    private final Provider<QualeZaRemoteConfig> configProvider;

    private QualeZaCheckStatusEnabledUseCaseFactory(Provider<QualeZaRemoteConfig> provider) {
        this.configProvider = provider;
    }

    public static QualeZaCheckStatusEnabledUseCase provideInstance(QualeZaRemoteConfig config) {
        // A null from provideCheckSafeStatusUseCase triggers a NullPointerException here, so
        // consumers always get a use case.
        return Preconditions.checkNotNullFromProvides(QualeZaModule.INSTANCE.provideCheckSafeStatusUseCase(config));
    }

    @Override
    public QualeZaCheckStatusEnabledUseCase get() {
        return provideInstance(this.configProvider.get());
    }
}
