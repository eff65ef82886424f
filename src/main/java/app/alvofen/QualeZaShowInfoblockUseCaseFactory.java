/*
 * Dagger factory that produces a ShouldShowSafeInfoblockUseCase by passing a QualeZaRemoteConfig
 * and QualeZaDependencies to QualeZaModule.INSTANCE.provideShouldShowSafeInfoblockUseCase. get()
 * resolves both providers and delegates to the static provideInstance.
 */
package app.alvofen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.qualeza.data.QualeZaRemoteConfig;
import team.vk.cloud.qualeza.di.QualeZaDependencies;
import team.vk.cloud.qualeza.di.QualeZaModule;
import team.vk.cloud.qualeza.domain.ShouldShowSafeInfoblockUseCase;

/**
 * Combines remote config with QualeZaDependencies to decide infoblock visibility. It takes the
 * same inputs as the save-button factory.
 */
public final class QualeZaShowInfoblockUseCaseFactory implements Factory<ShouldShowSafeInfoblockUseCase> {
    private final Provider<QualeZaRemoteConfig> configProvider;

    private final Provider<QualeZaDependencies> dependenciesProvider;

    private QualeZaShowInfoblockUseCaseFactory(Provider<QualeZaRemoteConfig> provider, Provider<QualeZaDependencies> provider2) {
        this.configProvider = provider;
        this.dependenciesProvider = provider2;
    }

    public static ShouldShowSafeInfoblockUseCase provideInstance(QualeZaRemoteConfig config, QualeZaDependencies dependencies) {
        // Arguments go config first, then dependencies; a null use case from the module raises a
        // NullPointerException rather than being returned.
        return Preconditions.checkNotNullFromProvides(QualeZaModule.INSTANCE.provideShouldShowSafeInfoblockUseCase(config, dependencies));
    }

    @Override
    public ShouldShowSafeInfoblockUseCase get() {
        // Both providers are queried on every get(), so any scoping of the config or dependencies
        // is decided by the component, not here.
        return provideInstance(this.configProvider.get(), this.dependenciesProvider.get());
    }
}
