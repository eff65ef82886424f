/*
 * Produces an ExternalTokenExchangeUseCase by passing a TokenExchangeRepository and a
 * VkMailAuthStore to VkIdModule.provideVkMailTokenExchanger, and rejects a null result. The
 * constructor is private, so code outside the class reaches this binding only through the static
 * provideAutoLoginUseCase.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import vkmailauthstore.VkMailAuthStore;
import auth.vkid4.TokenExchangeRepository;

import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchangeUseCase;

/**
 * Dagger factory that produces ExternalTokenExchangeUseCase from the token exchange repository and
 * VkMailAuthStore. Unlike its siblings, this class has no create method.
 */
public final class AutoLoginUseCaseFactory implements Factory<ExternalTokenExchangeUseCase> {
  private final VkIdModule module;

  private final Provider<TokenExchangeRepository> autoLoginSourceProvider;

  private final Provider<VkMailAuthStore> autoLoginStorageProvider;

  private AutoLoginUseCaseFactory(VkIdModule module,
      Provider<TokenExchangeRepository> autoLoginSourceProvider,
      Provider<VkMailAuthStore> autoLoginStorageProvider) {
    this.module = module;
    this.autoLoginSourceProvider = autoLoginSourceProvider;
    this.autoLoginStorageProvider = autoLoginStorageProvider;
  }

  @Override
  public ExternalTokenExchangeUseCase get() {
    // The repository provider is queried before the store provider, and both are queried again on
    // every call.
    return provideAutoLoginUseCase(module, autoLoginSourceProvider.get(), autoLoginStorageProvider.get());
  }

  public static ExternalTokenExchangeUseCase provideAutoLoginUseCase(VkIdModule instance,
      TokenExchangeRepository autoLoginSource, VkMailAuthStore autoLoginStorage) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideVkMailTokenExchanger(autoLoginSource, autoLoginStorage));
  }
}
