/*
 * Supplies MailTokenAuthUseCase by passing a TokenExchangeRepository, fetched from its provider on
 * each get(), to VkIdModule's provideJaldeVanUseCase via the static provideVkIdUseCase.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.MailTokenAuthUseCase;

import auth.vkid4.TokenExchangeRepository;

public final class VkIdUseCaseFactory implements Factory<MailTokenAuthUseCase> {
  private final VkIdModule module;

  /**
   * The repository is resolved on every get(), since this factory keeps no instance between calls.
   */
  private final Provider<TokenExchangeRepository> repositoryProvider;

  private VkIdUseCaseFactory(VkIdModule module,
      Provider<TokenExchangeRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MailTokenAuthUseCase get() {
    return provideVkIdUseCase(module, repositoryProvider.get());
  }

  public static VkIdUseCaseFactory create(VkIdModule module,
      Provider<TokenExchangeRepository> repositoryProvider) {
    return new VkIdUseCaseFactory(module, repositoryProvider);
  }

  /**
   * The static method name differs from the module method it calls, so look for
   * provideJaldeVanUseCase when tracing this binding in VkIdModule.
   */
  public static MailTokenAuthUseCase provideVkIdUseCase(VkIdModule instance,
      TokenExchangeRepository repository) {
    // A null use case from provideJaldeVanUseCase fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideJaldeVanUseCase(repository));
  }
}
