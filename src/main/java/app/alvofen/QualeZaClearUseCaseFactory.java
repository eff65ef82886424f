/*
 * Dagger factory that builds a ClearSafeUseCase from a QualeZaRepository via
 * QualeZaModule.INSTANCE.provideClearSafeUseCase. get() resolves the repository provider and
 * delegates to the static provideInstance, which callers can also use directly.
 */
package app.alvofen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.qualeza.di.QualeZaModule;
import team.vk.cloud.qualeza.domain.ClearSafeUseCase;
import team.vk.cloud.qualeza.domain.QualeZaRepository;

/**
 * Wraps the repository in a clear use case. It needs nothing else, so all clearing goes through
 * QualeZaRepository.
 */
public final class QualeZaClearUseCaseFactory implements Factory<ClearSafeUseCase> {
    /**
     * Resolved again on each get(); whether the same repository comes back depends on how the
     * component binds it.
     */
    private final Provider<QualeZaRepository> repositoryProvider;

    private QualeZaClearUseCaseFactory(Provider<QualeZaRepository> provider) {
        this.repositoryProvider = provider;
    }

    public static ClearSafeUseCase provideInstance(QualeZaRepository repository) {
        return Preconditions.checkNotNullFromProvides(QualeZaModule.INSTANCE.provideClearSafeUseCase(repository));
    }

    @Override
    public ClearSafeUseCase get() {
        return provideInstance(this.repositoryProvider.get());
    }
}
