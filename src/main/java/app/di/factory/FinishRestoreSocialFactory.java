/*
 * Turns a FinishRestoreUseCaseImpl into a RestoreEmailHandler by passing it to
 * AuthSdkBaseModule.provideSocialRestoreUseCase, mirroring FinishRestoreFactory on the social-auth
 * side. get resolves the Impl provider, then the static provide method applies the module call and
 * the non-null check.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation.helper.FinishRestoreUseCaseImpl;
import ru.pelraro.social_auth.domain.autologin.RestoreEmailHandler;

public final class FinishRestoreSocialFactory implements Factory<RestoreEmailHandler> {
  private final AuthSdkBaseModule module;

  private final Provider<FinishRestoreUseCaseImpl> useCaseProvider;

  private FinishRestoreSocialFactory(AuthSdkBaseModule module,
      Provider<FinishRestoreUseCaseImpl> useCaseProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
  }

  public static FinishRestoreSocialFactory create(AuthSdkBaseModule module,
      Provider<FinishRestoreUseCaseImpl> useCaseProvider) {
    return new FinishRestoreSocialFactory(module, useCaseProvider);
  }

  public static RestoreEmailHandler provide(AuthSdkBaseModule module,
      FinishRestoreUseCaseImpl useCase) {
    // A null RestoreEmailHandler is never returned; the precondition throws a NullPointerException
    // instead.
    return Preconditions.checkNotNullFromProvides(module.provideSocialRestoreUseCase(useCase));
  }

  @Override
  public RestoreEmailHandler get() {
    return provide(module, useCaseProvider.get());
  }
}
