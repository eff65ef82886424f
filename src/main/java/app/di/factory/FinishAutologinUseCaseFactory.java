/*
 * Builds the concrete FinishAutologinUseCaseImpl from an InternalLogger and a VkidResultStore via
 * AuthSdkBaseModule.createFinishAutologinUseCaseImpl. Its output is the input type of
 * FinishAutologinFactory and SocialAutologinFactory, which expose it under the
 * FinishAutologinUseCase and AutologinCallback types.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.login.domain.autologin.finish.FinishAutologinUseCaseImpl;
import ru.pelraro.util.log.InternalLogger;

import app.vkid.store.VkidResultStore;

public final class FinishAutologinUseCaseFactory implements Factory<FinishAutologinUseCaseImpl> {
  private final AuthSdkBaseModule module;

  private final Provider<InternalLogger> loggerProvider;

  /**
   * Named repositoryProvider, though it supplies a VkidResultStore.
   */
  private final Provider<VkidResultStore> repositoryProvider;

  private FinishAutologinUseCaseFactory(AuthSdkBaseModule module,
      Provider<InternalLogger> loggerProvider, Provider<VkidResultStore> repositoryProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static FinishAutologinUseCaseFactory create(AuthSdkBaseModule module,
      Provider<InternalLogger> loggerProvider, Provider<VkidResultStore> repositoryProvider) {
    return new FinishAutologinUseCaseFactory(module, loggerProvider, repositoryProvider);
  }

  public static FinishAutologinUseCaseImpl provide(AuthSdkBaseModule module, InternalLogger logger,
      VkidResultStore repository) {
    // The logger goes first and the store second, matching createFinishAutologinUseCaseImpl; a
    // null result raises a NullPointerException from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.createFinishAutologinUseCaseImpl(logger, repository));
  }

  @Override
  public FinishAutologinUseCaseImpl get() {
    return provide(module, loggerProvider.get(), repositoryProvider.get());
  }
}
