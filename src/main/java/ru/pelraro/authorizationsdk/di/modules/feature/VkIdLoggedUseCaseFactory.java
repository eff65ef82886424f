package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.FinishVKAuthUseCase;

import autologin.AutoLoginStorage;

import ru.pelraro.util.log.InternalLogger;

/**
 * Builds a FinishVKAuthUseCase from an InternalLogger and an AutoLoginStorage. The field named
 * sessionProvider holds the AutoLoginStorage provider.
 */
public final class VkIdLoggedUseCaseFactory implements Factory<FinishVKAuthUseCase> {
  private final VkIdModule module;

  private final Provider<InternalLogger> loggerProvider;

  private final Provider<AutoLoginStorage> sessionProvider;

  private VkIdLoggedUseCaseFactory(VkIdModule module, Provider<InternalLogger> loggerProvider,
      Provider<AutoLoginStorage> sessionProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public FinishVKAuthUseCase get() {
    return provideVkIdLoggedUseCase(module, loggerProvider.get(), sessionProvider.get());
  }

  public static VkIdLoggedUseCaseFactory create(VkIdModule module,
      Provider<InternalLogger> loggerProvider, Provider<AutoLoginStorage> sessionProvider) {
    return new VkIdLoggedUseCaseFactory(module, loggerProvider, sessionProvider);
  }

  public static FinishVKAuthUseCase provideVkIdLoggedUseCase(VkIdModule instance,
      InternalLogger logger, AutoLoginStorage session) {
    // A null use case from provideVkIdLoggedUseCase fails fast with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideVkIdLoggedUseCase(logger, session));
  }
}
