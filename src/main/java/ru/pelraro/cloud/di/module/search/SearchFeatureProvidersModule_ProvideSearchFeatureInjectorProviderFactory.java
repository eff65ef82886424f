package ru.pelraro.cloud.di.module.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchFeatureProvidersModule_ProvideSearchFeatureInjectorProviderFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureInjector>> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureDependencies>> provider1Provider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private SearchFeatureProvidersModule_ProvideSearchFeatureInjectorProviderFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureDependencies>> provider1Provider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider) {
    this.providerProvider = providerProvider;
    this.provider1Provider = provider1Provider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureInjector> get() {
    return provideSearchFeatureInjectorProvider(providerProvider.get(), provider1Provider.get(), coroutineScopeProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureInjector> provideSearchFeatureInjectorProvider(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureDependencies> provider1, kotlinx.coroutines.CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.di.module.search.SearchFeatureProvidersModule.INSTANCE.provideSearchFeatureInjectorProvider(provider, provider1, coroutineScope));
  }
}
