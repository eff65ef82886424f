package ru.pelraro.cloud.di.module.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StartViewModelsModule_ProvideBillingPreferencesFactory implements Factory<ru.pelraro.cloud.utils.BillingPreferences> {
  private final dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider;

  private StartViewModelsModule_ProvideBillingPreferencesFactory(dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.BillingPreferences get() {
    return provideBillingPreferences(preferencesProvider.get());
  }

  public static ru.pelraro.cloud.utils.BillingPreferences provideBillingPreferences(ru.pelraro.cloud.utils.Preferences preferences) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.di.module.viewmodel.StartViewModelsModule.INSTANCE.provideBillingPreferences(preferences));
  }
}
