/*
 * Gives Dagger a FinishVKAuthUseCase by fetching the logger and then the store on each get() and
 * calling VkIdModule's provideVkIdLoggedUseCase. The call goes through the static wrapper of the
 * same name, which throws NullPointerException if the module returns null. create is the entry
 * point that builds the factory itself.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.FinishVKAuthUseCase;

import vkmailauthstore.VkMailAuthStore;

import ru.pelraro.util.log.InternalLogger;

/**
 * Builds a FinishVKAuthUseCase from an InternalLogger and a VkMailAuthStore. The field named
 * sessionProvider holds the VkMailAuthStore provider.
 */
public final class VkIdLoggedUseCaseFactory implements Factory<FinishVKAuthUseCase> {
  private final VkIdModule module;

  private final Provider<InternalLogger> loggerProvider;

  private final Provider<VkMailAuthStore> sessionProvider;

  private VkIdLoggedUseCaseFactory(VkIdModule module, Provider<InternalLogger> loggerProvider,
      Provider<VkMailAuthStore> sessionProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public FinishVKAuthUseCase get() {
    // The logger goes first and the store second, matching the parameter order of
    // provideVkIdLoggedUseCase.
    return provideVkIdLoggedUseCase(module, loggerProvider.get(), sessionProvider.get());
  }

  public static VkIdLoggedUseCaseFactory create(VkIdModule module,
      Provider<InternalLogger> loggerProvider, Provider<VkMailAuthStore> sessionProvider) {
    return new VkIdLoggedUseCaseFactory(module, loggerProvider, sessionProvider);
  }

  public static FinishVKAuthUseCase provideVkIdLoggedUseCase(VkIdModule instance,
      InternalLogger logger, VkMailAuthStore session) {
    // The static form lets the use case be built from plain values without providers.
    return Preconditions.checkNotNullFromProvides(instance.provideVkIdLoggedUseCase(logger, session));
  }
}
