package ru.pelraro.cloud.di.module.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StartViewModelsModule_ProvideBetaTransitionInteractorFactory implements Factory<ru.pelraro.cloud.beta.BetaTransitionInteractor> {
  private final dagger.internal.Provider<ru.pelraro.cloud.beta.BetaTransitionConfigProvider> betaTransitionConfigProviderProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.googleplayservice.GooglePlayServicesAvailabilityProvider> googlePlayServicesAvailabilityProviderProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.beta.BetaInfoHelper> betaInfoHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.beta.WebBetaProvider> webBetaProviderProvider;

  private StartViewModelsModule_ProvideBetaTransitionInteractorFactory(dagger.internal.Provider<ru.pelraro.cloud.beta.BetaTransitionConfigProvider> betaTransitionConfigProviderProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.googleplayservice.GooglePlayServicesAvailabilityProvider> googlePlayServicesAvailabilityProviderProvider, dagger.internal.Provider<ru.pelraro.cloud.beta.BetaInfoHelper> betaInfoHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider, dagger.internal.Provider<ru.pelraro.cloud.beta.WebBetaProvider> webBetaProviderProvider) {
    this.betaTransitionConfigProviderProvider = betaTransitionConfigProviderProvider;
    this.googlePlayServicesAvailabilityProviderProvider = googlePlayServicesAvailabilityProviderProvider;
    this.betaInfoHelperProvider = betaInfoHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.webBetaProviderProvider = webBetaProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.beta.BetaTransitionInteractor get() {
    return provideBetaTransitionInteractor(betaTransitionConfigProviderProvider.get(), googlePlayServicesAvailabilityProviderProvider.get(), betaInfoHelperProvider.get(), preferencesProvider.get(), webBetaProviderProvider.get());
  }

  public static ru.pelraro.cloud.beta.BetaTransitionInteractor provideBetaTransitionInteractor(ru.pelraro.cloud.beta.BetaTransitionConfigProvider betaTransitionConfigProvider, ru.pelraro.cloud.utils.googleplayservice.GooglePlayServicesAvailabilityProvider googlePlayServicesAvailabilityProvider, ru.pelraro.cloud.beta.BetaInfoHelper betaInfoHelper, ru.pelraro.cloud.utils.Preferences preferences, ru.pelraro.cloud.beta.WebBetaProvider webBetaProvider) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.di.module.viewmodel.StartViewModelsModule.INSTANCE.provideBetaTransitionInteractor(betaTransitionConfigProvider, googlePlayServicesAvailabilityProvider, betaInfoHelper, preferences, webBetaProvider));
  }
}
