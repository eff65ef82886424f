package ru.pelraro.cloud.di.module.synolio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SynolioModule_ProvideSynolioApplicationDelegateFactory implements Factory<team.vk.cloud.synolio.api.SynolioApplicationDelegate> {
  private final ru.pelraro.cloud.di.module.synolio.SynolioModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<app.config4.AppDependencies>> providerProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.uikit.config.ThemeProvider> themeProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.synolio.api.SynolioInfoProvider> synolioInfoProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.services.billing.BillingInterface>> provider5Provider;

  private SynolioModule_ProvideSynolioApplicationDelegateFactory(ru.pelraro.cloud.di.module.synolio.SynolioModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<app.config4.AppDependencies>> providerProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<ru.pelraro.cloud.uikit.config.ThemeProvider> themeProviderProvider, dagger.internal.Provider<team.vk.cloud.synolio.api.SynolioInfoProvider> synolioInfoProviderProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.services.billing.BillingInterface>> provider5Provider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.providerProvider = providerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.themeProviderProvider = themeProviderProvider;
    this.synolioInfoProviderProvider = synolioInfoProviderProvider;
    this.provider5Provider = provider5Provider;
  }

  @Override
  public team.vk.cloud.synolio.api.SynolioApplicationDelegate get() {
    return provideSynolioApplicationDelegate(module, contextProvider.get(), providerProvider.get(), coroutineScopeProvider.get(), themeProviderProvider.get(), synolioInfoProviderProvider.get(), provider5Provider.get());
  }

  public static team.vk.cloud.synolio.api.SynolioApplicationDelegate provideSynolioApplicationDelegate(ru.pelraro.cloud.di.module.synolio.SynolioModule instance, android.content.Context context, team.vk.cloud.core.arch.provider.Provider<app.config4.AppDependencies> provider, kotlinx.coroutines.CoroutineScope coroutineScope, ru.pelraro.cloud.uikit.config.ThemeProvider themeProvider, team.vk.cloud.synolio.api.SynolioInfoProvider synolioInfoProvider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.services.billing.BillingInterface> provider5) {
    return Preconditions.checkNotNullFromProvides(instance.provideSynolioApplicationDelegate(context, provider, coroutineScope, themeProvider, synolioInfoProvider, provider5));
  }
}
