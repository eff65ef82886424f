package ru.pelraro.cloud.search.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModule_ProvidesAppModuleFactory implements Factory<vk.search.torlevan.cloud.di.AppModule> {
  private final ru.pelraro.cloud.search.di.module.SearchModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureInjector>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureDependencies>> provider2Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.search.di.ICloudFileMenuHandler> iCloudFileMenuHandlerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.search.di.IOpenSearchElementHandler> iOpenSearchElementHandlerProvider;

  private final dagger.internal.Provider<vk.search.torlevan.cloud.data.providers.CurrentQueryProvider> currentQueryProviderProvider;

  private final dagger.internal.Provider<vk.search.torlevan.cloud.ui.multiselect.MultiselectController> multiselectControllerProvider;

  private SearchModule_ProvidesAppModuleFactory(ru.pelraro.cloud.search.di.module.SearchModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureInjector>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureDependencies>> provider2Provider, dagger.internal.Provider<ru.pelraro.cloud.search.di.ICloudFileMenuHandler> iCloudFileMenuHandlerProvider, dagger.internal.Provider<ru.pelraro.cloud.search.di.IOpenSearchElementHandler> iOpenSearchElementHandlerProvider, dagger.internal.Provider<vk.search.torlevan.cloud.data.providers.CurrentQueryProvider> currentQueryProviderProvider, dagger.internal.Provider<vk.search.torlevan.cloud.ui.multiselect.MultiselectController> multiselectControllerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.providerProvider = providerProvider;
    this.provider2Provider = provider2Provider;
    this.iCloudFileMenuHandlerProvider = iCloudFileMenuHandlerProvider;
    this.iOpenSearchElementHandlerProvider = iOpenSearchElementHandlerProvider;
    this.currentQueryProviderProvider = currentQueryProviderProvider;
    this.multiselectControllerProvider = multiselectControllerProvider;
  }

  @Override
  public vk.search.torlevan.cloud.di.AppModule get() {
    return providesAppModule(module, contextProvider.get(), providerProvider.get(), provider2Provider.get(), iCloudFileMenuHandlerProvider.get(), iOpenSearchElementHandlerProvider.get(), currentQueryProviderProvider.get(), multiselectControllerProvider.get());
  }

  public static vk.search.torlevan.cloud.di.AppModule providesAppModule(ru.pelraro.cloud.search.di.module.SearchModule instance, android.content.Context context, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureInjector> provider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureDependencies> provider2, ru.pelraro.cloud.search.di.ICloudFileMenuHandler iCloudFileMenuHandler, ru.pelraro.cloud.search.di.IOpenSearchElementHandler iOpenSearchElementHandler, vk.search.torlevan.cloud.data.providers.CurrentQueryProvider currentQueryProvider, vk.search.torlevan.cloud.ui.multiselect.MultiselectController multiselectController) {
    return Preconditions.checkNotNullFromProvides(instance.providesAppModule(context, provider, provider2, iCloudFileMenuHandler, iOpenSearchElementHandler, currentQueryProvider, multiselectController));
  }
}
