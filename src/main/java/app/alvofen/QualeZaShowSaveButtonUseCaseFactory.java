/*
 * Dagger factory that yields a ShouldShowSaveToSafeButtonUseCase from a QualeZaRemoteConfig and
 * QualeZaDependencies via QualeZaModule.INSTANCE.provideShouldShowSaveToSafeButtonUseCase. get()
 * resolves config then dependencies and delegates to the static provideInstance, which callers can
 * also use with ready values.
 */
package app.alvofen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.qualeza.data.QualeZaRemoteConfig;
import team.vk.cloud.qualeza.di.QualeZaDependencies;
import team.vk.cloud.qualeza.di.QualeZaModule;
import team.vk.cloud.qualeza.domain.ShouldShowSaveToSafeButtonUseCase;

public final class QualeZaShowSaveButtonUseCaseFactory implements Factory<ShouldShowSaveToSafeButtonUseCase> {
    /**
     * Config and dependencies are kept as separate providers, so each get() asks for their values
     * anew.
     */
    private final Provider<QualeZaRemoteConfig> configProvider;

    private final Provider<QualeZaDependencies> dependenciesProvider;

    private QualeZaShowSaveButtonUseCaseFactory(Provider<QualeZaRemoteConfig> provider, Provider<QualeZaDependencies> provider2) {
        this.configProvider = provider;
        this.dependenciesProvider = provider2;
    }

    public static ShouldShowSaveToSafeButtonUseCase provideInstance(QualeZaRemoteConfig config, QualeZaDependencies dependencies) {
        // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so
        // consumers never see a null use case.
        return Preconditions.checkNotNullFromProvides(QualeZaModule.INSTANCE.provideShouldShowSaveToSafeButtonUseCase(config, dependencies));
    }

    @Override
    public ShouldShowSaveToSafeButtonUseCase get() {
        return provideInstance(this.configProvider.get(), this.dependenciesProvider.get());
    }
}
