package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigBuilderModel_ProvidesOmicronUserIdProviderFactory implements Factory<ru.pelraro.omicron.account.UserIdProvider> {
  private final ru.pelraro.cloud.di.module.ConfigBuilderModel module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider;

  private final dagger.internal.Provider<javax.inject.Provider<android.accounts.AccountManager>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.omicron.Omicron> omicronProvider;

  private ConfigBuilderModel_ProvidesOmicronUserIdProviderFactory(ru.pelraro.cloud.di.module.ConfigBuilderModel module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider, dagger.internal.Provider<javax.inject.Provider<android.accounts.AccountManager>> providerProvider, dagger.internal.Provider<ru.pelraro.omicron.Omicron> omicronProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.providerProvider = providerProvider;
    this.omicronProvider = omicronProvider;
  }

  @Override
  public ru.pelraro.omicron.account.UserIdProvider get() {
    return providesOmicronUserIdProvider(module, contextProvider.get(), preferencesProvider.get(), providerProvider.get(), omicronProvider.get());
  }

  public static ru.pelraro.omicron.account.UserIdProvider providesOmicronUserIdProvider(ru.pelraro.cloud.di.module.ConfigBuilderModel instance, android.content.Context context, ru.pelraro.cloud.utils.Preferences preferences, javax.inject.Provider<android.accounts.AccountManager> provider, ru.pelraro.omicron.Omicron omicron) {
    return Preconditions.checkNotNullFromProvides(instance.providesOmicronUserIdProvider(context, preferences, provider, omicron));
  }
}
