/*
 * Binds the FinishAutologinUseCase interface by taking a FinishAutologinUseCaseImpl from its
 * provider and letting AuthSdkBaseModule.provideFinishAutologinUseCase return it as the interface
 * type. The Impl is the type FinishAutologinUseCaseFactory produces, which links the two
 * factories.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.login.domain.autologin.finish.FinishAutologinUseCase;
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.finish.FinishAutologinUseCaseImpl;

public final class FinishAutologinFactory implements Factory<FinishAutologinUseCase> {
  private final AuthSdkBaseModule module;

  private final Provider<FinishAutologinUseCaseImpl> useCaseProvider;

  private FinishAutologinFactory(AuthSdkBaseModule module,
      Provider<FinishAutologinUseCaseImpl> useCaseProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
  }

  public static FinishAutologinFactory create(AuthSdkBaseModule module,
      Provider<FinishAutologinUseCaseImpl> useCaseProvider) {
    return new FinishAutologinFactory(module, useCaseProvider);
  }

  public static FinishAutologinUseCase provide(AuthSdkBaseModule module,
      FinishAutologinUseCaseImpl useCase) {
    // A null from the module surfaces here as a NullPointerException instead of reaching the
    // places it is injected.
    return Preconditions.checkNotNullFromProvides(module.provideFinishAutologinUseCase(useCase));
  }

  @Override
  public FinishAutologinUseCase get() {
    // The Impl is fetched again on each get, so that provider, not this factory, decides whether
    // injection sites share one use case instance.
    return provide(module, useCaseProvider.get());
  }
}
