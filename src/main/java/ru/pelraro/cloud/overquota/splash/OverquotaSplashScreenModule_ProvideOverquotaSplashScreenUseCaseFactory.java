package ru.pelraro.cloud.overquota.splash;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory for the overquota splash screen use case.
 */
public final class OverquotaSplashScreenModule_ProvideOverquotaSplashScreenUseCaseFactory implements Factory<ru.pelraro.cloud.overquota.splash.OverquotaSplashScreenUseCase> {
  private final Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider;

  private OverquotaSplashScreenModule_ProvideOverquotaSplashScreenUseCaseFactory(Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider) {
    this.overquotaHelperProvider = overquotaHelperProvider;
  }

  @Override
  public ru.pelraro.cloud.overquota.splash.OverquotaSplashScreenUseCase get() {
    return provideOverquotaSplashScreenUseCase(overquotaHelperProvider.get());
  }

  public static OverquotaSplashScreenModule_ProvideOverquotaSplashScreenUseCaseFactory create(Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider) {
    return new OverquotaSplashScreenModule_ProvideOverquotaSplashScreenUseCaseFactory(overquotaHelperProvider);
  }

  public static ru.pelraro.cloud.overquota.splash.OverquotaSplashScreenUseCase provideOverquotaSplashScreenUseCase(ru.pelraro.cloud.overquota.OverquotaHelper overquotaHelper) {
    return Preconditions.checkNotNullFromProvides(OverquotaSplashScreenModule.INSTANCE.provideOverquotaSplashScreenUseCase(overquotaHelper));
  }
}
