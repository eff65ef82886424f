package ru.pelraro.cloud.search.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModule_ProvidesSearchFeatureApiFactory implements Factory<ru.pelraro.cloud.search.api.ISearchFeatureApi> {
  private final ru.pelraro.cloud.search.di.module.SearchModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureInjector>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureDependencies>> provider1Provider;

  private final dagger.internal.Provider<vk.search.torlevan.cloud.data.providers.CurrentQueryProvider> currentQueryProviderProvider;

  private final dagger.internal.Provider<vk.search.torlevan.cloud.ui.multiselect.MultiselectController> multiselectControllerProvider;

  private SearchModule_ProvidesSearchFeatureApiFactory(ru.pelraro.cloud.search.di.module.SearchModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureInjector>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureDependencies>> provider1Provider, dagger.internal.Provider<vk.search.torlevan.cloud.data.providers.CurrentQueryProvider> currentQueryProviderProvider, dagger.internal.Provider<vk.search.torlevan.cloud.ui.multiselect.MultiselectController> multiselectControllerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.provider1Provider = provider1Provider;
    this.currentQueryProviderProvider = currentQueryProviderProvider;
    this.multiselectControllerProvider = multiselectControllerProvider;
  }

  @Override
  public ru.pelraro.cloud.search.api.ISearchFeatureApi get() {
    return providesSearchFeatureApi(module, providerProvider.get(), provider1Provider.get(), currentQueryProviderProvider.get(), multiselectControllerProvider.get());
  }

  public static ru.pelraro.cloud.search.api.ISearchFeatureApi providesSearchFeatureApi(ru.pelraro.cloud.search.di.module.SearchModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureInjector> provider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureDependencies> provider1, vk.search.torlevan.cloud.data.providers.CurrentQueryProvider currentQueryProvider, vk.search.torlevan.cloud.ui.multiselect.MultiselectController multiselectController) {
    return Preconditions.checkNotNullFromProvides(instance.providesSearchFeatureApi(provider, provider1, currentQueryProvider, multiselectController));
  }
}
