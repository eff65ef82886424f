/*
 * Dagger factory that builds a SaveFilesToSafeUseCase from a QualeZaRepository by calling
 * QualeZaModule.INSTANCE.provideSafeUseCase, with the same single-repository shape as the clear
 * and restore factories.
 */
package app.alvofen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.qualeza.di.QualeZaModule;
import team.vk.cloud.qualeza.domain.QualeZaRepository;
import team.vk.cloud.qualeza.domain.SaveFilesToSafeUseCase;

public final class QualeZaSaveFilesUseCaseFactory implements Factory<SaveFilesToSafeUseCase> {
    private final Provider<QualeZaRepository> repositoryProvider;

    private QualeZaSaveFilesUseCaseFactory(Provider<QualeZaRepository> provider) {
        this.repositoryProvider = provider;
    }

    public static SaveFilesToSafeUseCase provideInstance(QualeZaRepository repository) {
        // Preconditions turns a null from provideSafeUseCase into a NullPointerException instead
        // of passing it on.
        return Preconditions.checkNotNullFromProvides(QualeZaModule.INSTANCE.provideSafeUseCase(repository));
    }

    @Override
    public SaveFilesToSafeUseCase get() {
        return provideInstance(this.repositoryProvider.get());
    }
}
