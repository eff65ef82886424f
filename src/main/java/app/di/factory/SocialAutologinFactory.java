/*
 * Returns a FinishAutologinUseCaseImpl as an AutologinCallback through
 * AuthSdkBaseModule.provideSocialAutologinUseCase. FinishAutologinFactory takes the same Impl type
 * for the FinishAutologinUseCase interface, so both bindings rest on the type
 * FinishAutologinUseCaseFactory produces.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.login.domain.autologin.finish.FinishAutologinUseCaseImpl;
import ru.pelraro.social_auth.domain.autologin.AutologinCallback;

public final class SocialAutologinFactory implements Factory<AutologinCallback> {
  private final AuthSdkBaseModule module;

  private final Provider<FinishAutologinUseCaseImpl> useCaseProvider;

  private SocialAutologinFactory(AuthSdkBaseModule module,
      Provider<FinishAutologinUseCaseImpl> useCaseProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
  }

  public static SocialAutologinFactory create(AuthSdkBaseModule module,
      Provider<FinishAutologinUseCaseImpl> useCaseProvider) {
    return new SocialAutologinFactory(module, useCaseProvider);
  }

  public static AutologinCallback provide(AuthSdkBaseModule module,
      FinishAutologinUseCaseImpl useCase) {
    // A null callback from the module makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideSocialAutologinUseCase(useCase));
  }

  @Override
  public AutologinCallback get() {
    // The Impl is requested on each call; whether one instance is shared is up to that provider.
    return provide(module, useCaseProvider.get());
  }
}
