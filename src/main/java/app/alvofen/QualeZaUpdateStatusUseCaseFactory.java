/*
 * Dagger factory that builds an UpdateSafeStatusUseCase from QualeZaAnalytics and a
 * QualeZaRepository through QualeZaModule.INSTANCE.provideUpdateSafeStatusUseCase. Of the use case
 * factories in this package that take the repository, only this one also takes analytics.
 */
package app.alvofen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.qualeza.di.QualeZaModule;
import team.vk.cloud.qualeza.domain.QualeZaRepository;
import team.vk.cloud.qualeza.domain.UpdateSafeStatusUseCase;
import team.vk.cloud.qualeza.presentation.QualeZaAnalytics;

public final class QualeZaUpdateStatusUseCaseFactory implements Factory<UpdateSafeStatusUseCase> {
    private final Provider<QualeZaAnalytics> analyticsProvider;

    private final Provider<QualeZaRepository> repositoryProvider;

    private QualeZaUpdateStatusUseCaseFactory(Provider<QualeZaAnalytics> provider, Provider<QualeZaRepository> provider2) {
        this.analyticsProvider = provider;
        this.repositoryProvider = provider2;
    }

    public static UpdateSafeStatusUseCase provideInstance(QualeZaAnalytics analytics, QualeZaRepository repository) {
        // Analytics is passed first, then the repository; a null result throws a
        // NullPointerException instead of being returned.
        return Preconditions.checkNotNullFromProvides(QualeZaModule.INSTANCE.provideUpdateSafeStatusUseCase(analytics, repository));
    }

    @Override
    public UpdateSafeStatusUseCase get() {
        // Both providers are resolved on every call.
        return provideInstance(this.analyticsProvider.get(), this.repositoryProvider.get());
    }
}
