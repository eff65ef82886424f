/*
 * Exposes a FinishRestoreUseCaseImpl as the FinishRestoreUseCase interface through
 * AuthSdkBaseModule.provideFinishRestoreUseCase. FinishRestoreSocialFactory takes the same Impl
 * type and returns it as a RestoreEmailHandler, so one implementation type backs both interfaces.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation.helper.FinishRestoreUseCase;
import ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation.helper.FinishRestoreUseCaseImpl;

public final class FinishRestoreFactory implements Factory<FinishRestoreUseCase> {
  private final AuthSdkBaseModule module;

  private final Provider<FinishRestoreUseCaseImpl> useCaseProvider;

  private FinishRestoreFactory(AuthSdkBaseModule module,
      Provider<FinishRestoreUseCaseImpl> useCaseProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
  }

  public static FinishRestoreFactory create(AuthSdkBaseModule module,
      Provider<FinishRestoreUseCaseImpl> useCaseProvider) {
    return new FinishRestoreFactory(module, useCaseProvider);
  }

  public static FinishRestoreUseCase provide(AuthSdkBaseModule module,
      FinishRestoreUseCaseImpl useCase) {
    // checkNotNullFromProvides turns a null from the module into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideFinishRestoreUseCase(useCase));
  }

  @Override
  public FinishRestoreUseCase get() {
    // The Impl is requested on each call; this factory holds no instance of its own.
    return provide(module, useCaseProvider.get());
  }
}
