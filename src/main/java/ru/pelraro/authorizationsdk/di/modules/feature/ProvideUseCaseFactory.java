/*
 * Delegates to VkIdModule.provideWhiteVkIdUseCase with a resolved WhiteVkidRepository. create
 * stores the module and the repository provider. Each get() resolves the repository and passes it
 * through the static provideUseCase, which throws a NullPointerException if the module returns
 * null.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.vkid4.WhiteVkidRepository;

import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.WhiteJaldeVanUseCase;

/**
 * Dagger factory building WhiteJaldeVanUseCase on top of WhiteVkidRepository.
 */
public final class ProvideUseCaseFactory implements Factory<WhiteJaldeVanUseCase> {
    private final VkIdModule vkIdModule;

    /**
     * ProvideVkIdRepositoryFactory produces this type. It is resolved inside get(), so requesting
     * the use case is what pulls the repository from its provider.
     */
    private final Provider<WhiteVkidRepository> repositoryProvider;

    private ProvideUseCaseFactory(VkIdModule vkIdModule,
            Provider<WhiteVkidRepository> repositoryProvider) {
        this.vkIdModule = vkIdModule;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public WhiteJaldeVanUseCase get() {
        return provideUseCase(vkIdModule, repositoryProvider.get());
    }

    public static ProvideUseCaseFactory create(VkIdModule vkIdModule,
            Provider<WhiteVkidRepository> repositoryProvider) {
        return new ProvideUseCaseFactory(vkIdModule, repositoryProvider);
    }

    public static WhiteJaldeVanUseCase provideUseCase(VkIdModule instance,
            WhiteVkidRepository repository) {
        return Preconditions.checkNotNullFromProvides(instance.provideWhiteVkIdUseCase(repository));
    }
}
