/*
 * Dagger factory that maps a QualeZaRepository to a RestoreFilesFromSafeUseCase through
 * QualeZaModule.INSTANCE.provideRestoreUseCase, and rejects a null result with a
 * NullPointerException.
 */
package app.alvofen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.qualeza.di.QualeZaModule;
import team.vk.cloud.qualeza.domain.RestoreFilesFromSafeUseCase;
import team.vk.cloud.qualeza.domain.QualeZaRepository;

/**
 * Restore goes through the same QualeZaRepository as save and clear. That repository is their
 * only shared input.
 */
public final class QualeZaRestoreFilesUseCaseFactory implements Factory<RestoreFilesFromSafeUseCase> {
    private final Provider<QualeZaRepository> repositoryProvider;

    private QualeZaRestoreFilesUseCaseFactory(Provider<QualeZaRepository> provider) {
        this.repositoryProvider = provider;
    }

    public static RestoreFilesFromSafeUseCase provideInstance(QualeZaRepository repository) {
        return Preconditions.checkNotNullFromProvides(QualeZaModule.INSTANCE.provideRestoreUseCase(repository));
    }

    @Override
    public RestoreFilesFromSafeUseCase get() {
        // get() resolves the repository provider on each call and forwards it unchanged to
        // provideInstance, which can also be called directly when a repository is already at hand.
        return provideInstance(this.repositoryProvider.get());
    }
}
