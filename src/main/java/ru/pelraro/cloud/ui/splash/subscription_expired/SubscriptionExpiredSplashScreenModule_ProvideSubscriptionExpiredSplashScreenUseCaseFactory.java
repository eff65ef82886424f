package ru.pelraro.cloud.ui.splash.subscription_expired;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory for the subscription-expired splash screen use case.
 */
public final class SubscriptionExpiredSplashScreenModule_ProvideSubscriptionExpiredSplashScreenUseCaseFactory implements Factory<ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredSplashScreenUseCase> {
  private final Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider;

  private final Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider;

  private SubscriptionExpiredSplashScreenModule_ProvideSubscriptionExpiredSplashScreenUseCaseFactory(Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider, Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider) {
    this.overquotaHelperProvider = overquotaHelperProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredSplashScreenUseCase get() {
    return provideSubscriptionExpiredSplashScreenUseCase(overquotaHelperProvider.get(), preferencesProvider.get());
  }

  public static SubscriptionExpiredSplashScreenModule_ProvideSubscriptionExpiredSplashScreenUseCaseFactory create(Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider, Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider) {
    return new SubscriptionExpiredSplashScreenModule_ProvideSubscriptionExpiredSplashScreenUseCaseFactory(overquotaHelperProvider, preferencesProvider);
  }

  public static ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredSplashScreenUseCase provideSubscriptionExpiredSplashScreenUseCase(ru.pelraro.cloud.overquota.OverquotaHelper overquotaHelper, ru.pelraro.cloud.utils.Preferences preferences) {
    return Preconditions.checkNotNullFromProvides(SubscriptionExpiredSplashScreenModule.INSTANCE.provideSubscriptionExpiredSplashScreenUseCase(overquotaHelper, preferences));
  }
}
